/*
 * Drives the home tab end to end under Robolectric. Each test starts the app from its splash
 * screen through startHome, waits for the column fragment's pager, then clicks tabs, rows, tiles
 * and buttons. It checks the Intents the screens ask to start, the text colours of read items, the
 * saved channel lists and the calls recorded on host.server.cms. All tests share the host field:
 * startHome creates it when missing, and some tests create it first so they can set server values
 * before the first start. tearDown puts those server values back. The helpers either walk view
 * trees (first, tile, shown) or scroll lists (row, shows) to reach views that a RecyclerView only
 * builds while they are on screen.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.PreferencesHelper;
import com.smart.activity.BaoLiaoActivity;
import com.smart.model.Comment;
import com.smart.songpan.activity.LifeActivity;
import com.smart.songpan.activity.LifeInfoActivity;
import com.smart.songpan.activity.MainActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.NewsScanPicActivity;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.VodDetailActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.banner.GirdBannerItemView;
import com.smart.songpan.banner.NewsBannerItemView;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.fragment.FragmentColNews;
import com.smart.songpan.fragment.HomeFragment;
import com.smart.songpan.fragment.HomePageFragment;
import com.smart.songpan.fragment.LunYingFragment;
import com.smart.songpan.fragment.MyColFragment;
import com.smart.songpan.fragment.MyFragment;
import com.smart.songpan.fragment.ShopFragment;
import com.smart.songpan.fragment.XiangZhengFragment;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.ZhengWuFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tab 首页: its column pager, the channel editor, the home feed and the column pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    /**
     * Used by every helper and by tearDown, so each test must leave it set. startHome only creates
     * it when it is null.
     */
    private AppHost host;

    /** ChannelManage keeps the first run's database for the JVM's life: each test starts with no saved channels. */
    @Test
    public void theChannelEditorMovesAndRemovesChannelsAndThePagerFollowsAlsoAtTheNextStart() throws Exception {
        // Nothing is saved yet, so the pager follows the server's column order and 乡镇 is still the
        // third tab here.
        MyColFragment col = startHome();
        assertEquals(Arrays.asList("首页", "政务", "乡镇", "新闻"), tabs(col).subList(0, 4));
        assertTrue(col.fragments.get(0) instanceof HomePageFragment);
        assertTrue(col.fragments.get(1) instanceof ZhengWuFragment);
        assertTrue(col.fragments.get(3) instanceof FragmentColNews);

        // The button puts the editor dialog into the child fragment manager under the tag CHANNEL.
        // The short run lets the dialog attach before its view is read.
        col.button_more_columns.performClick();
        host.run(300);
        DialogFragment editor = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        ViewGroup mine = (ViewGroup) editor.getView().findViewById(R.id.channel_mine);
        // The row right after the fixed first row has nothing movable above it, so its up arrow is
        // hidden.
        assertEquals(View.INVISIBLE, mine.getChildAt(1).findViewById(R.id.channel_up).getVisibility());
        mine.getChildAt(0).findViewById(R.id.channel_name).performClick(); // fixed: stays
        // Moving 新闻 up from the fourth row puts it third and pushes 乡镇 to the fourth row. That is
        // why the next click on the same row index removes 乡镇.
        mine.getChildAt(3).findViewById(R.id.channel_up).performClick();   // 新闻 up
        mine.getChildAt(3).findViewById(R.id.channel_name).performClick(); // 乡镇 out
        // The new order reaches the pager only once the editor closes. The longer run gives the
        // pager time to rebuild its pages.
        editor.getView().findViewById(R.id.channel_close).performClick();
        host.run(500);
        assertEquals(Arrays.asList("首页", "政务", "新闻", "活动"), tabs(col).subList(0, 4));
        // The server gives 17 columns (see the full list in the column-page test); removing 乡镇
        // leaves 16 tabs.
        assertEquals(16, tabs(col).size());
        assertTrue(col.fragments.get(2) instanceof FragmentColNews);
        // A removed column goes into the other-channel list, where it is now the first entry.
        assertEquals("乡镇", ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel().get(0).getName());

        // the next start merges the server's columns with the saved order
        col = startHome();
        assertEquals(Arrays.asList("首页", "政务", "新闻", "活动"), tabs(col).subList(0, 4));
        col.button_more_columns.performClick();
        host.run(300);
        editor = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        ((ViewGroup) editor.getView().findViewById(R.id.channel_other)).getChildAt(0).findViewById(R.id.channel_name).performClick();
        // Dismissing the dialog directly, instead of pressing the close button, still applies the
        // change: 乡镇 comes back as tab index 16, the last of 17.
        editor.dismiss();
        host.run(500);
        assertEquals("乡镇", tabs(col).get(16));
    }

    @Test
    public void theHomeFeedOpensItsBannerItsTilesAndItsNewsMarksReadLoadsMoreAndSendsTheNewYearToLogin() throws Exception {
        // The host is made before startHome so the page size and the new-year data are already set
        // when the app makes its first requests.
        host = new AppHost();
        // With three items per page, scrolling to the end of the feed must ask the server for a
        // further page.
        host.server.cms.set("pagesize", 3L);
        Map<String, Object> year = new HashMap<>();
        year.put("id", 7L);
        year.put("isopen", 1L);
        year.put("basepicurl", "");
        // An open new-year entry gives the feed the header that the last step of this test clicks.
        // tearDown closes it again.
        host.server.cms.set("newyear", year);
        MyColFragment col = startHome();
        HomePageFragment home = (HomePageFragment) col.fragments.get(0);
        // the new-year header's topic comes by a call of its own, beside the list's
        host.runUntil(() -> home.mRecyclerView.getAdapter().getItemCount() == 3 + 3 + 1 && AppHost.field(home, "mIndexYearData") != null);
        View row = row(home.mRecyclerView, "松潘古城迎来旅游旺季");
        // One click both asks for the detail screen with the item's id and marks the item read.
        // The row turns grey and the id is stored in DBHelper, while the view-count call to the
        // server arrives later, so the test waits for it.
        row.performClick();
        assertEquals(1001, opened(home.getActivity(), NewsDetailActivity.class).getIntExtra("send_int", 0));
        assertEquals(Color.GRAY, ((TextView) row.findViewById(R.id.news_item_title)).getCurrentTextColor());
        assertTrue(DBHelper.getInstance().isExistNews(1001));
        host.runUntil(() -> host.server.cms.calls.contains("news/viewnews"));

        // A scroll far beyond the loaded rows reaches the end of the feed. The wait only ends once
        // a row from the next page is on screen.
        home.mRecyclerView.scrollBy(0, 20000);
        host.runUntil(() -> row(home.mRecyclerView, "松潘县召开经济工作会议") != null);

        // first() only finds views that are attached, so the list is scrolled back until the
        // banner is laid out again.
        home.mRecyclerView.scrollToPosition(0);
        host.run(300);
        first(home.getView(), NewsBannerItemView.class).performClick();
        assertEquals(1001, opened(home.getActivity(), NewsDetailActivity.class).getIntExtra("send_int", 0));
        // Position 2 holds the module grid. Its second tile asks for TypeinforActivity showing
        // HuoDongFragment.
        home.mRecyclerView.scrollToPosition(2);
        host.run(300);
        RecyclerView tiles = (RecyclerView) first(home.getView(), GirdBannerItemView.class).findViewById(R.id.recycle_bianming_item);
        tiles.getChildAt(1).performClick();
        assertEquals("HuoDongFragment", opened(home.getActivity(), TypeinforActivity.class).getStringExtra("send_fragmenttype"));
        // Position 1 holds the new-year header. Here the test only checks which screen a click on
        // it asks for.
        home.mRecyclerView.scrollToPosition(1);
        host.run(300);
        home.getView().findViewById(R.id.year_header).performClick();
        opened(home.getActivity(), UserLoginActivity.class);
    }

    @Test
    public void eachColumnPageShowsItsItemsAndOpensThemByType() throws Exception {
        MyColFragment col = startHome();
        // This is the server's full column order, because nothing is saved at the start of this
        // test.
        assertEquals(Arrays.asList("首页", "政务", "乡镇", "新闻", "活动", "轮影", "商城", "专题", "便民", "直播", "单页", "松潘", "天府", "文明", "旅游", "应急广播", "爆料"), tabs(col));
        assertEquals(201, open(col, 1, "政务公开", TypeinforActivity.class).getIntExtra("send_int", 0));
        assertEquals(302, open(col, 2, "川主寺镇", TypeinforActivity.class).getIntExtra("send_int", 0));
        // The 乡镇 page has a header for its admin user. The click waits until XiangZhengFragment
        // has loaded that user, so the started Intent carries the title "乡镇管理员".
        View admin = col.fragments.get(2).getView().findViewById(R.id.xwm_header);
        host.runUntil(() -> XiangZhengFragment.getXwmAdminUser((XiangZhengFragment) col.fragments.get(2)) != null);
        admin.performClick();
        assertEquals("乡镇管理员", opened(col.getActivity(), TypeinforActivity.class).getStringExtra("send_title"));
        assertEquals(1003, open(col, 3, "川主寺镇举办牦牛文化节", NewsDetailActivity.class).getIntExtra("send_int", 0));
        // A web item travels as a serialized WapOpinion, and its URL is read back from the Intent.
        assertEquals("http://songpan.example/lamp", ((WapOpinion) open(col, 4, "古城灯会志愿者招募", ShowWapActivity.class)
                .getSerializableExtra("send_object")).getUrl());
        // The picture and live Intents are kept, because the end of the test starts those screens
        // from them.
        Intent pictures = open(col, 5, "岷江源头的清晨", NewsScanPicActivity.class);
        assertEquals(1108, pictures.getIntExtra("send_int", 0));
        // Passing null as the text taps the first row of the page.
        assertEquals(139, open(col, 6, null, TypeinforActivity.class).getIntExtra("send_int", 0));
        Intent subject = open(col, 7, "高原上的新农村", TypeinforActivity.class);
        assertEquals("SubjectFragment", subject.getStringExtra("send_fragmenttype"));
        assertEquals(44, subject.getIntExtra("send_int", 0));
        assertEquals("HuoDongFragment", open(col, 8, "便民活动", TypeinforActivity.class).getStringExtra("send_fragmenttype"));
        Intent live = open(col, 9, "直播：县人代会开幕", VodDetailActivity.class);
        assertEquals(1110, live.getIntExtra("send_int", 0));
        assertEquals("HomeFragment", open(col, 10, null, TypeinforActivity.class).getStringExtra("send_fragmenttype"));
        assertEquals(201, open(col, 12, null, TypeinforActivity.class).getIntExtra("send_int", 0));
        assertEquals(302, open(col, 13, "川主寺镇", TypeinforActivity.class).getIntExtra("send_int", 0));
        // Page 14 loads a web page rather than a list, so the check reads the last URL the shadow
        // WebView loaded.
        col.mSlidingTab.getTitleView(14).performClick();
        host.run(300);
        assertEquals("http://songpan.example/travel", shadowOf(first(col.fragments.get(14).getView(), WebView.class)).getLastLoadedUrl());
        // Page 11 is a HomeFragment with its own tab pager. The test waits until that pager has
        // two sub-columns before using the second one.
        col.mSlidingTab.getTitleView(11).performClick();
        HomeFragment subs = (HomeFragment) col.fragments.get(11);
        host.runUntil(() -> subs.mViewPager.getAdapter() != null && subs.mViewPager.getAdapter().getCount() == 2);
        assertEquals("松潘报道", subs.mSlidingTab.getTitleView(1).getText().toString());
        subs.mSlidingTab.getTitleView(1).performClick();
        host.runUntil(() -> subs.getView() != null && AppHost.texts(subs.getView()).contains("松潘报道：古城墙修缮完工"));
        // the pictures and the live item open with their detail
        Activity gallery = org.robolectric.Robolectric.buildActivity(NewsScanPicActivity.class, pictures).setup().get();
        VodDetailActivity vod = org.robolectric.Robolectric.buildActivity(VodDetailActivity.class, live).setup().get();
        host.runUntil(() -> AppHost.texts(gallery.getWindow().getDecorView()).contains("岷江源头晨雾") && AppHost.texts(vod.mRvComment).contains("松潘电视台"));
        host.run(200);
    }

    @Test
    public void theShopTabsTilesOpenTheirPages() throws Exception {
        startHome();
        // host.top() is the activity currently in front.
        MainActivity main = (MainActivity) host.top();
        // the host has no touch mode: the search box would take the focus the page leaves and cover the tab
        main.top_search.setFocusable(false);
        ((View) main.mMainBottomRG.getTitleView(3).getParent()).performClick();
        host.run(300);
        ShopFragment shop = null;
        // The loop keeps the last ShopFragment it finds among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ShopFragment) shop = (ShopFragment) f;
        RecyclerView tiles = shop.mRecyclerView;
        // The shop grid shows three tiles. The second one asks for TypeinforActivity with id 140
        // and its name as the title.
        host.runUntil(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(1).performClick();
        Intent page = opened(main, TypeinforActivity.class);
        assertEquals(140, page.getIntExtra("send_int", 0));
        assertEquals("松潘青稞酒", page.getStringExtra("send_title"));
    }

    @Test
    public void openingAnItemCountsTheViewCreditsTheFirstReadOnlyAndKeepsItGrey() throws Exception {
        // A user is saved before the start so the app signs in by itself. The next step waits
        // until the current user is set.
        PreferencesHelper.getInstance().saveUser("songpan", "123456", "", "", "");
        MyColFragment col = startHome();
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        // Counting viewnews calls before the first open lets the test require exactly two more
        // after two opens.
        int views = Collections.frequency(host.server.cms.calls, "news/viewnews");
        Intent detail = open(col, 4, "松潘县举办冬季运动会", NewsDetailActivity.class);
        assertEquals(1114, detail.getIntExtra("send_int", 0));
        // Only the first read earns the credit toast.
        host.runUntil(() -> "阅读 积分 +1".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count taken here must stay the same after the second open, which proves the
        // credit was given once.
        int toasts = ShadowToast.shownToastCount();
        open(col, 4, "松潘县举办冬季运动会", NewsDetailActivity.class);
        host.runUntil(() -> Collections.frequency(host.server.cms.calls, "news/viewnews") == views + 2);
        host.run(500);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The restart rebuilds the column lists, so the grey title must come from stored read
        // state and not from a row changed on screen.
        col = startHome();
        RecyclerView list = (RecyclerView) col.fragments.get(4).getView().findViewById(R.id.recycle);
        col.mSlidingTab.getTitleView(4).performClick();
        host.runUntil(() -> shows(list, "松潘县举办冬季运动会"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.huodong_item_title);
            // Only the read title is grey; every other title on the 活动 page keeps the normal dark
            // colour.
            assertEquals(title.getText().equals("松潘县举办冬季运动会") ? Color.GRAY : Color.parseColor("#333333"), title.getCurrentTextColor());
        }
    }

    @Test
    public void theLifeTileOpensTheLifeColumnWhoseItemsOpenTheirDetail() throws Exception {
        MyColFragment col = startHome();
        HomePageFragment home = (HomePageFragment) col.fragments.get(0);
        // The module grid only exists while position 2 is laid out. tile() then searches every
        // page of that grid.
        home.mRecyclerView.scrollToPosition(2);
        host.runUntil(() -> first(home.getView(), GirdBannerItemView.class) != null);
        host.runUntil(() -> tile(home.getView(), "生活") != null);
        tile(home.getView(), "生活").performClick();
        host.runUntil(() -> host.top() instanceof LifeActivity);
        RecyclerView life = (RecyclerView) host.top().findViewById(R.id.recycle);
        host.runUntil(() -> shows(life, "冬季供暖报修电话"));
        // The search runs from the last child down, the same way open() picks a row.
        for (int i = life.getChildCount() - 1; i >= 0; i--) {
            if (AppHost.texts(life.getChildAt(i)).contains("冬季供暖报修电话")) {
                life.getChildAt(i).performClick();
                break;
            }
        }
        host.runUntil(() -> host.top() instanceof LifeInfoActivity);
        // The life item opens LifeInfoActivity with id 602 in its Intent.
        assertEquals(602, host.top().getIntent().getIntExtra("send_int", 0));
        // The body text arrives after the screen opens, so the test waits for it. The title is
        // checked once the body is there.
        host.runUntil(() -> AppHost.texts(host.top().getWindow().getDecorView()).toString().contains("供暖报修电话：0837-12345，24小时有人值守。"));
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("冬季供暖报修电话"));
    }

    @Test
    public void theFixedColumnsLeadInServerOrderThenTheSavedOrderWithoutColumnsTheServerDropped() throws Exception {
        // The host is made first, then the saved order is written before the app's first start
        // reads it.
        host = new AppHost();
        List<ChannelItem> saved = new ArrayList<>();
        for (int id : new int[]{6, 99, 2, 4}) {
            ChannelItem item = new ChannelItem();
            item.setId(id);
            // The saved names are never used as titles: the expected tabs carry the server's
            // names.
            item.setName("栏目" + id);
            saved.add(item);
        }
        ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(saved);
        MyColFragment col = startHome();
        // Only four tabs remain. The fixed ones lead, the rest follow the saved order, and a saved
        // id the server no longer lists gives no tab.
        assertEquals(Arrays.asList("首页", "政务", "轮影", "新闻"), tabs(col));
        assertTrue(col.fragments.get(2) instanceof LunYingFragment);
        List<String> others = new ArrayList<>();
        for (ChannelItem item : ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel()) others.add(item.getName());
        // Every server column outside the pager goes into the other list, in server order.
        assertEquals(Arrays.asList("乡镇", "活动", "商城", "专题", "便民", "直播", "单页", "松潘", "天府", "文明", "旅游", "应急广播", "爆料"), others);
    }

    @Test
    public void aCallSignedWithAnotherTokenIsRefused() throws Exception {
        MyColFragment col = startHome();
        // The real token is kept so it can be put back once the refused call has been made.
        String token = MyApplication.getInstance().getApitoken();
        MyApplication.getInstance().setApitoken("0123456789abcdef");
        int lists = Collections.frequency(host.server.cms.calls, "news/getlminfolist");
        col.mSlidingTab.getTitleView(5).performClick();
        // The test waits for the request to be made, then lets it finish, so that an empty list
        // shows the response was refused rather than still pending.
        host.runUntil(() -> Collections.frequency(host.server.cms.calls, "news/getlminfolist") > lists);
        host.run(500);
        // newsList is read by reflection because the test has no other access to it.
        assertEquals(0, ((List<?>) org.robolectric.util.ReflectionHelpers.getField(col.fragments.get(5), "newsList")).size());
        // With the real token back, opening an item works again, which shows the refusal came from
        // the token alone.
        MyApplication.getInstance().setApitoken(token);
        open(col, 4, "古城灯会志愿者招募", ShowWapActivity.class);
    }

    @Test
    public void anItemReadInOneListIsGreyInEveryList() throws Exception {
        MyColFragment col = startHome();
        HomePageFragment home = (HomePageFragment) col.fragments.get(0);
        host.runUntil(() -> row(home.mRecyclerView, "松潘古城迎来旅游旺季") != null);
        row(home.mRecyclerView, "松潘古城迎来旅游旺季").performClick();
        opened(col.getActivity(), NewsDetailActivity.class);
        // The 新闻 page builds its own list from the server, yet the item read on the home feed
        // shows grey there too, while an unread one keeps the normal colour.
        col.mSlidingTab.getTitleView(3).performClick();
        RecyclerView news = (RecyclerView) col.fragments.get(3).getView().findViewById(R.id.recycle);
        host.runUntil(() -> row(news, "川主寺镇举办牦牛文化节") != null);
        assertEquals(Color.GRAY, ((TextView) row(news, "松潘古城迎来旅游旺季").findViewById(R.id.news_item_title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) row(news, "川主寺镇举办牦牛文化节").findViewById(R.id.news_item_title)).getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndOfTheTopicsLoadsThemAgainAndHidesTheFooter() throws Exception {
        MyColFragment col = startHome();
        col.mSlidingTab.getTitleView(7).performClick();
        RecyclerView topics = (RecyclerView) col.fragments.get(7).getView().findViewById(R.id.recycle);
        // The page holds five topics plus one footer row.
        host.runUntil(() -> topics.getAdapter().getItemCount() == 5 + 1);
        int loads = Collections.frequency(host.server.cms.calls, "news/getspeciallist");
        // Each pass of the wait scrolls a little further, until the end of the list makes the page
        // call getspeciallist again.
        host.runUntil(() -> {
            topics.scrollBy(0, 200);
            return Collections.frequency(host.server.cms.calls, "news/getspeciallist") > loads;
        });
        host.runUntil(() -> AppHost.texts(topics).contains("藏羌文化节")
                && topics.getChildAt(topics.getChildCount() - 1).getVisibility() == View.GONE);
        // Reloading the topics replaces them rather than adding to them, so the count is still
        // five plus the footer. The footer row is hidden by then.
        assertEquals(5 + 1, topics.getAdapter().getItemCount());
    }

    @Test
    public void theReportsColumnListsTheUsersReportsOpensOnePostsNewOnesAndTheReportsModuleOpensTheList() throws Exception {
        MyColFragment col = startHome();
        col.mSlidingTab.getTitleView(16).performClick();
        ListView reports = (ListView) col.fragments.get(16).getView().findViewById(R.id.refresh_listview);
        host.runUntil(() -> AppHost.texts(reports).containsAll(Arrays.asList("古城路口的路灯坏了，夜里很黑", "黄龙乡今天下了第一场雪")));
        // The second report opens Baoliao_ItemActivity carrying the report object with id 302.
        reports.performItemClick(reports.getChildAt(1), 1, 1);
        assertEquals(302, ((Comment) opened(col.getActivity(), Baoliao_ItemActivity.class).getSerializableExtra("send_object")).getId());

        // signed out, the post button asks for a login first; signed in, it opens the report form
        View post = col.fragments.get(16).getView().findViewById(R.id.home_button_baoliao);
        post.performClick();
        host.runUntil(() -> host.top() instanceof UserLoginActivity);
        UserLoginActivity login = (UserLoginActivity) host.top();
        // The box is checked before signing in, and the wait below requires both a current user
        // and a finishing login screen.
        login.ckLogin.setChecked(true);
        login.mUserName.setText("songpan");
        login.mPassword.setText("123456");
        login.login.performClick();
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null && login.isFinishing());
        // With no text, report() only opens the form. An upload with no text and no picture shows
        // a toast and keeps the form open.
        BaoLiaoActivity form = report(post, null, null);
        form.findViewById(R.id.baoliao_upload).performClick();
        assertEquals("请输入文字或添加图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        ((android.widget.EditText) form.findViewById(R.id.baoliao_input)).setText("进安镇路口积水很深");
        form.findViewById(R.id.baoliao_upload).performClick();
        host.runUntil(() -> form.isFinishing() && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second report also adds a picture. Both new reports are removed again by tearDown.
        report(post, "川主寺加油站排起长队", new java.io.File("stubs/data/img/news2.png"));

        ((com.smart.fragment.sub.RefreshListFragment<?>) col.fragments.get(16)).reLoadDate();
        host.runUntil(() -> AppHost.texts(reports.getChildAt(0)).containsAll(Arrays.asList("songpan", "川主寺加油站排起长队"))
                && AppHost.texts(reports.getChildAt(1)).contains("进安镇路口积水很深"));
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        host.runUntil(() -> host.top() instanceof Baoliao_ItemActivity && AppHost.texts(host.top().getWindow().getDecorView()).contains("川主寺加油站排起长队"));
        // The report posted with one picture shows exactly one entry in its picture grid.
        assertEquals(1, ((android.widget.GridView) host.top().findViewById(R.id.talk_gridviwe)).getAdapter().getCount());
        ((View) ((MainActivity) col.getActivity()).mMainBottomRG.getTitleView(4).getParent()).performClick();
        host.run(300);
        for (Fragment f : col.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) ((MyFragment) f).my_baoliao.performClick();
        }
        host.runUntil(() -> host.top() instanceof InteractionActivity && AppHost.texts(host.top().getWindow().getDecorView())
                .containsAll(Arrays.asList("川主寺加油站排起长队", "进安镇路口积水很深", "古城路口的路灯坏了，夜里很黑")));
        // InteractionActivity lists the user's own reports only, so the report by someone else
        // must not appear.
        assertTrue(!AppHost.texts(host.top().getWindow().getDecorView()).contains("黄龙乡今天下了第一场雪"));
        ((View) ((MainActivity) col.getActivity()).mMainBottomRG.getTitleView(0).getParent()).performClick();

        // The 爆料 module tile opens the full report list in TypeinforActivity, which does include
        // the other user's report.
        col.mSlidingTab.getTitleView(0).performClick();
        HomePageFragment home = (HomePageFragment) col.fragments.get(0);
        home.mRecyclerView.scrollToPosition(2);
        host.runUntil(() -> tile(home.getView(), "爆料") != null);
        tile(home.getView(), "爆料").performClick();
        host.runUntil(() -> host.top() instanceof TypeinforActivity && host.top().findViewById(R.id.refresh_listview) != null
                && AppHost.texts(host.top().findViewById(R.id.refresh_listview)).contains("黄龙乡今天下了第一场雪"));
        host.run(300);
    }

    /** Opens the report form by the post button; with a text, types it, picks the picture (when given) and posts it. */
    private BaoLiaoActivity report(View post, String text, java.io.File picture) throws Exception {
        // The screen in front before the click is remembered, so a form left over from an earlier
        // call is not taken as the new one.
        Activity last = host.top();
        post.performClick();
        host.runUntil(() -> host.top() instanceof BaoLiaoActivity && host.top() != last);
        BaoLiaoActivity form = (BaoLiaoActivity) host.top();
        if (text == null) return form;
        ((android.widget.EditText) form.findViewById(R.id.baoliao_input)).setText(text);
        if (picture != null) {
            form.findViewById(R.id.baoliao_img).performClick();
            // The dialog's time_nev choice starts the picker. receiveResult then hands the form a
            // picker result whose data is the file's URI.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.time_nev).performClick();
            shadowOf(form).receiveResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture.getAbsoluteFile())));
        }
        form.findViewById(R.id.baoliao_upload).performClick();
        // A post only counts as done once the form finishes and shows the success toast.
        host.runUntil(() -> form.isFinishing() && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    /** Shows page i by its tab, taps the last row with the text (the first when null); the screen it asks for. */
    private Intent open(MyColFragment col, int page, String text, Class<?> activity) throws Exception {
        col.mSlidingTab.getTitleView(page).performClick();
        RecyclerView list = (RecyclerView) col.fragments.get(page).getView().findViewById(R.id.recycle);
        // The wait needs more than one child before it will tap a row. Given a text, it also
        // scrolls the list until a row with that text appears.
        host.runUntil(() -> list.getChildCount() > 1 && (text == null || shows(list, text)));
        // Searching from the last child down means that, with a text, the lowest matching row on
        // screen is tapped; with null, only child 0 matches.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (text == null && i == 0 || text != null && AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        return opened(col.getActivity(), activity);
    }

    @After
    public void tearDown() {
        // These server values persist beyond the test, so the page size, the added reports and the
        // new-year entry are restored for the tests that follow.
        host.server.cms.set("pagesize", 10L);
        ((List<?>) host.server.cms.get("old_baoliao")).removeIf(r -> ((Number) ((Map<?, ?>) r).get("id")).intValue() > 302);
        Map<String, Object> year = new HashMap<>();
        year.put("id", 1L);
        year.put("isopen", 0L);
        year.put("basepicurl", "");
        host.server.cms.set("newyear", year);
    }

    /** Whether the list shows the text; scrolls down a little when not. */
    private static boolean shows(RecyclerView list, String text) {
        if (AppHost.texts(list).contains(text)) return true;
        // Each call that misses scrolls 200 pixels, so repeated calls inside runUntil walk down
        // the list.
        list.scrollBy(0, 200);
        return false;
    }

    /** The activity the screen asked for, which must be of that class; taken here, so the host does not start it. */
    private Intent opened(Activity from, Class<?> activity) {
        // The shadow hands over the next started Intent and takes it, so each Intent can be read
        // only once. If no screen was asked for, next is null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The news row of the list with that title, or null. */
    private View row(RecyclerView list, String text) throws Exception {
        // Each position is scrolled into view with a short run for layout, because rows off screen
        // have no views. The first match is returned and the list stays where the search stopped.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            host.run(50);
            View found = shown(list, text);
            if (found != null) return found;
        }
        return null;
    }

    private static View shown(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that have a news title view can match, and the title must equal the text
            // exactly.
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.news_item_title);
            if (title != null && title.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The module tile showing this title, on any page of the module grid. */
    private static View tile(View v, String title) {
        // Only the module grid's own children are checked as tiles; any other view is searched
        // through its children.
        if (v instanceof RecyclerView && v.getId() == R.id.recycle_bianming_item) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                if (AppHost.texts(((RecyclerView) v).getChildAt(i)).contains(title)) return ((RecyclerView) v).getChildAt(i);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tile(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // A depth-first search that checks a view before its children and returns the first view
        // of that type, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private MyColFragment startHome() throws Exception {
        if (host == null) host = new AppHost();
        // The app is marked as already opened before the splash screen is launched. The test then
        // waits until MainActivity is in front.
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        MainActivity main = (MainActivity) host.top();
        // The wait ends once the column fragment exists and its pager has an adapter. The extra
        // run gives the first pages time to load.
        host.runUntil(() -> home(main) != null && home(main).mViewPager.getAdapter() != null);
        host.run(500);
        return home(main);
    }

    private static MyColFragment home(MainActivity main) {
        // Returns the first MyColFragment the activity's fragment manager holds, or null before it
        // is added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyColFragment) return (MyColFragment) f;
        }
        return null;
    }

    private static List<String> tabs(MyColFragment col) {
        List<String> names = new ArrayList<>();
        // The titles are read from the tab strip, one for each page the pager's adapter reports.
        for (int i = 0; i < col.mViewPager.getAdapter().getCount(); i++) names.add(col.mSlidingTab.getTitleView(i).getText().toString());
        return names;
    }
}
