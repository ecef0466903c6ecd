/*
 * Drives the older app screens under Robolectric and checks both what they show and what reaches
 * host.server.cms. Each test builds a fresh AppHost. It starts a screen through host.launch or
 * through start, which passes the send_title, send_int and send_string extras, then waits on
 * runUntil conditions for data that loads later. Clicks are checked either by peeking at the next
 * Intent or by turning it into a running activity with next. Tests that need a signed-in user call
 * logIn first, and report reads server records by id.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The older version's screens, started as Android starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    /**
     * Assigned at the top of every test so that no server data, started screens or signed-in user
     * carry over between tests; logIn, report and the waits all read it, so it must be set before
     * they run.
     */
    private AppHost host;

    @Test
    public void phoneDirectoryShowsTheCategoriesThenACategorysNumbers() throws Exception {
        host = new AppHost();
        PhoneActivity phone = host.launch(PhoneActivity.class);
        AbsListView grid = phone.findViewById(R.id.phone_grid);
        // Waiting for exactly 2 entries both holds the test until the grid has loaded and checks
        // how many categories came back.
        host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue(AppHost.texts(grid).contains("政务热线"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The short run lets the started list screen come up, so host.top() returns it rather than
        // the directory.
        host.run(100);
        Phone_listActivity list = (Phone_listActivity) host.top();
        AbsListView numbers = list.findViewById(R.id.phone_list);
        // The wait is on laid-out children, not just the adapter, because texts reads views and
        // sees only rows that exist.
        host.runUntil(() -> numbers.getAdapter() != null && numbers.getChildCount() == 2);
        assertEquals("政务热线", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(AppHost.texts(numbers).contains("0837-7230001"));
        // An entry from the other category must be absent, so the list holds only the clicked
        // category's numbers.
        assertFalse(AppHost.texts(numbers).contains("县人民医院"));
    }

    @Test
    public void reportManagementListsTheUsersReportsAndOpensOneWithItsReplies() throws Exception {
        host = new AppHost();
        logIn();
        InteractionActivity reports = host.launch(InteractionActivity.class);
        ListView list = reports.findViewById(R.id.refresh_listview);
        // Signed in, the list holds exactly one row, and the assertFalse below confirms the other
        // report is left out; signed out it holds two, as aReplyNeedsTheUserSignedIn shows.
        host.runUntil(() -> list.getChildCount() == 1);
        assertTrue(AppHost.texts(list).contains("古城路口的路灯坏了，夜里很黑"));
        assertFalse(AppHost.texts(list).contains("黄龙乡今天下了第一场雪"));

        // The hit count is read before opening so the expected text can be derived: with 7 hits
        // stored, the detail must show 浏览8次.
        long hits = ((Number) report(301).get("hits")).longValue();
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(100);
        Baoliao_ItemActivity item = (Baoliao_ItemActivity) host.top();
        ListView replies = item.findViewById(R.id.refresh_listview);
        host.runUntil(() -> replies.getChildCount() >= 1);
        assertTrue(AppHost.texts(item.getWindow().getDecorView()).contains("浏览" + (hits + 1) + "次"));
        // The oldest reply is taken from the last adapter position, so the replies are expected
        // newest first.
        Object oldest = replies.getAdapter().getItem(replies.getAdapter().getCount() - 1);
        assertEquals("已经反映给路政了", ((com.smart.model.Comment) oldest).getContent());
        // The increase must also reach the stored record, not only the number on screen.
        host.runUntil(() -> ((Number) report(301).get("hits")).longValue() == hits + 1);
    }

    @Test
    public void aReplyIsPostedAsTheUserAndTheListReloads() throws Exception {
        host = new AppHost();
        logIn();
        InteractionActivity reports = host.launch(InteractionActivity.class);
        ListView list = reports.findViewById(R.id.refresh_listview);
        host.runUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(100);
        Baoliao_ItemActivity item = (Baoliao_ItemActivity) host.top();
        ListView replies = item.findViewById(R.id.refresh_listview);
        host.runUntil(() -> replies.getChildCount() >= 1);
        // Recorded before posting so the wait below can require exactly one more reply.
        int count = replies.getAdapter().getCount();

        ((EditText) item.findViewById(R.id.comment_edittext)).setText("明天就修");
        item.findViewById(R.id.comment_send).performClick();
        // The new text must sit in child 0 and the count must grow by one, which shows the list
        // was reloaded with the reply on top.
        host.runUntil(() -> replies.getAdapter().getCount() == count + 1 && replies.getChildCount() > 0
                && AppHost.texts(replies.getChildAt(0)).contains("明天就修"));
        List<?> comments = (List<?>) host.server.cms.get("old_comments");
        // Checks the uid on the newest stored comment, so the post is tied to a user as well as
        // appearing in the list.
        assertEquals("1001", ((Map<?, ?>) comments.get(comments.size() - 1)).get("uid"));
    }

    @Test
    public void informationListShowsAColumnsBannerAndNewsAndOpensOne() throws Exception {
        host = new AppHost();
        InformationActivity info = start(InformationActivity.class, "松潘新闻", 10, "new_infor");
        ListView list = info.findViewById(R.id.refresh_listview);
        // 1 + 4 means the adapter holds one entry ahead of four items, which is why the click
        // below uses position 1 and reads item 1 as News.
        host.runUntil(() -> list.getAdapter().getCount() == 1 + 4);
        List<String> texts = AppHost.texts(info.getWindow().getDecorView());
        assertTrue(texts.contains("松潘新闻"));
        assertTrue(texts.contains("松潘古城迎来旅游旺季"));
        android.support.v4.view.ViewPager banner = info.findViewById(R.id.top_viewpager);
        // The banner fills separately from the list, so it gets its own wait.
        host.runUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        list.performItemClick(list.getChildAt(1), 1, 0);
        // peek only inspects the Intent and does not start the detail screen, so nothing else runs
        // here.
        Intent next = Shadows.shadowOf(info).peekNextStartedActivity();
        assertEquals(com.smart.songpan.activity.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id sent in send_int must match the clicked item, so the detail screen opens the
        // right news.
        assertEquals(((com.smart.model.News) list.getAdapter().getItem(1)).getId(), next.getIntExtra("send_int", -1));
    }

    @Test
    public void newsColumnsMakeOneTabEachWithItsList() throws Exception {
        host = new AppHost();
        InformationActivity info = start(InformationActivity.class, "新闻", 1, "news");
        android.view.ViewGroup tabs = info.findViewById(R.id.col_tabs);
        host.runUntil(() -> tabs.getChildCount() == 2);
        assertEquals(java.util.Arrays.asList("视频新闻", "松潘报道"), AppHost.texts(tabs));
        // The list is looked up again on every poll because it may not exist until the first tab's
        // page is in place; the null check keeps the wait from failing early.
        host.runUntil(() -> info.findViewById(R.id.refresh_listview) != null
                && ((ListView) info.findViewById(R.id.refresh_listview)).getAdapter().getCount() >= 1 + 10);
    }

    @Test
    public void lifeServicesOpenTheEmergencyBroadcastsAndPlayOne() throws Exception {
        host = new AppHost();
        SubActivity sub = start(SubActivity.class, "生活服务", 0, "生活服务");
        AbsListView grid = sub.findViewById(R.id.bianming_gridview);
        host.runUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("应急广播", "天气预报"), AppHost.texts(grid));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        InformationActivity eb = (InformationActivity) next(sub);
        ListView list = eb.findViewById(R.id.refresh_listview);
        // The wait also requires the live row's text, so both the extra entry and the ten items
        // have loaded before the asserts.
        host.runUntil(() -> list.getAdapter().getCount() == 1 + 10
                && AppHost.texts(list).contains("松潘县应急广播直播"));
        assertTrue(AppHost.texts(list).contains("应急广播：寒潮预警"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent play = Shadows.shadowOf(eb).peekNextStartedActivity();
        assertEquals(com.smart.songpan.vlcplayer.Vlc_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Playback data travels as a Serializable NewsInfo, and only the end of turnurl is
        // checked, so the leading part of the URL may vary.
        assertTrue(((com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo) play.getSerializableExtra("data"))
                .getTurnurl().endsWith("files/eb5901.ts"));
    }

    @Test
    public void votesListTheColumnsVotesAndAskForLoginBeforeOne() throws Exception {
        host = new AppHost();
        com.smart.activity.VoteActivity votes = start(com.smart.activity.VoteActivity.class, null, 73, "投票");
        ListView list = votes.findViewById(R.id.refresh_listview);
        // Requiring more than one child makes sure position 1 has a laid-out row before it is
        // clicked.
        host.runUntil(() -> list.getAdapter().getCount() == 1 + 3 && list.getChildCount() > 1);
        assertTrue(AppHost.texts(list).contains("最美松州人评选"));
        assertTrue(AppHost.texts(list).contains("投票"));

        list.performItemClick(list.getChildAt(1), 1, 0);
        // Signed out, a click only shows the toast and starts the login screen; no vote screen is
        // opened.
        assertEquals("请先登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                Shadows.shadowOf(votes).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVoteOpensWithItsTitleAndBodyForTheSignedInUser() throws Exception {
        host = new AppHost();
        logIn();
        com.smart.activity.VoteActivity votes = start(com.smart.activity.VoteActivity.class, null, 73, "投票");
        ListView list = votes.findViewById(R.id.refresh_listview);
        host.runUntil(() -> list.getAdapter().getCount() == 1 + 3 && list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 0);
        com.smart.songpan.activity.NewsDetailActivity detail = (com.smart.songpan.activity.NewsDetailActivity) next(votes);
        host.runUntil(() -> AppHost.texts(detail.mRvComment).contains("最美松州人评选"));
        // The body reaches the WebView through loadDataWithBaseURL, and the shadow keeps the last
        // such call for inspection.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content))
                .getLastLoadDataWithBaseURL().data.contains("评选身边的最美松州人"));
        // Lets work the detail screen queued keep running before the test ends.
        host.run(200);
    }

    @Test
    public void travelPageShowsItsSubColumnsAndOneOpensItsNews() throws Exception {
        host = new AppHost();
        SubActivity sub = start(SubActivity.class, "畅游松州", 0, "畅游松州");
        ListView cols = sub.findViewById(R.id.refresh_listview);
        host.runUntil(() -> cols.getAdapter().getCount() == 2);
        // The window shows the page title plus the two sub-columns that the adapter count of 2
        // stands for.
        assertEquals(java.util.Arrays.asList("畅游松州", "古城游览", "黄龙景区"), AppHost.texts(sub.getWindow().getDecorView()));

        cols.performItemClick(cols.getChildAt(1), 1, 0);
        InformationActivity news = (InformationActivity) next(sub);
        ListView list = news.findViewById(R.id.refresh_listview);
        host.runUntil(() -> AppHost.texts(list).contains("黄龙景区开展冬季安全检查"));
        // The clicked sub-column's name becomes the news screen's title.
        assertEquals("黄龙景区", ((android.widget.TextView) news.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void startPictureServiceKeepsTheServersStartPictures() throws Exception {
        host = new AppHost();
        host.host(com.smart.service.DownLoadService.class);
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(),
                com.smart.service.DownLoadService.class));
        java.io.File first = new java.io.File(com.smart.songpan.app.SmartContent.START_PATH, "1.JPEG");
        // Both start pictures must exist and be non-empty, so at least two were saved.
        host.runUntil(() -> first.length() > 0 && new java.io.File(com.smart.songpan.app.SmartContent.START_PATH, "2.JPEG").length() > 0);
        // A length equal to the served image shows the file was written whole, not just created.
        assertEquals(new java.io.File("stubs/data/img/splash1.png").length(), first.length());
    }

    @Test
    public void pictureNewsPageShowsTheBannerAndSectionsAndOpensAnItem() throws Exception {
        host = new AppHost();
        InformationActivity info = start(InformationActivity.class, "图文资讯", 139, "homepage");
        ListView list = info.findViewById(R.id.hp_listview);
        // The count 1 + 1 + 2 is met only after the banner entry, the section and its items have
        // all loaded.
        host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1 + 2);
        host.runUntil(() -> AppHost.texts(list).contains("视频：松潘古城夜景"));
        assertTrue(AppHost.texts(list).contains("视频新闻"));
        android.support.v4.view.ViewPager banner = info.findViewById(R.id.top_viewpager);
        host.runUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        // The section view is looked up inside the list, so it exists only once the waits above
        // have laid out its row.
        android.view.ViewGroup section = list.findViewById(R.id.second_part_small_item);
        section.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(info).peekNextStartedActivity();
        assertEquals(com.smart.songpan.activity.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1005, next.getIntExtra("send_int", -1));
    }

    @Test
    public void businessPageMakesATabOfEachColumn() throws Exception {
        host = new AppHost();
        InformationActivity info = start(InformationActivity.class, "政企直通", 1, "news_app");
        android.view.ViewGroup tabs = info.findViewById(R.id.col_tabs);
        host.runUntil(() -> tabs.getChildCount() == 2);
        assertEquals(java.util.Arrays.asList("视频新闻", "松潘报道"), AppHost.texts(tabs));
        // calls records the request paths, so this shows the tabs came from that endpoint.
        assertTrue(host.server.cms.calls.contains("do/myapi/xwlm.php"));
    }

    @Test
    public void aReplyNeedsTheUserSignedIn() throws Exception {
        host = new AppHost();
        InteractionActivity reports = host.launch(InteractionActivity.class);
        ListView list = reports.findViewById(R.id.refresh_listview);
        // No logIn here, so the list shows both reports, unlike the single row a signed-in user
        // gets.
        host.runUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Baoliao_ItemActivity item = (Baoliao_ItemActivity) next(reports);
        // The stored comment count is taken before the attempt so the end can show that nothing
        // was added.
        int comments = ((List<?>) host.server.cms.get("old_comments")).size();

        ((EditText) item.findViewById(R.id.comment_edittext)).setText("明天就修");
        item.findViewById(R.id.comment_send).performClick();
        assertEquals("请先登录再评论", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(),
                Shadows.shadowOf(item).peekNextStartedActivity().getComponent().getClassName());
        host.run(500);
        // After the 500 ms wait, an unchanged size shows the send was refused before any post
        // reached the server.
        assertEquals(comments, ((List<?>) host.server.cms.get("old_comments")).size());
    }

    /** The activity the screen started, started as Android would. */
    private android.app.Activity next(android.app.Activity from) throws Exception {
        // get rather than peek removes the Intent, so a later call sees the next one.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Loading the class named in the Intent lets one helper open any screen, and setup() runs
        // create, start and resume so its views can be queried at once.
        return org.robolectric.Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), intent).setup().get();
    }

    private <T extends android.app.Activity> T start(Class<T> screen, String title, int id, String type) {
        // These three extras are how every screen started here receives its title, column id and
        // type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("send_title", title)
                .putExtra("send_int", id).putExtra("send_string", type);
        // Built straight from the Intent, so the screen starts without going through host.launch.
        T activity = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        return activity;
    }

    /** The app started (it takes the api token), then the user signed in. */
    private void logIn() throws Exception {
        // Set before SplashActivity starts, since the next wait only passes if the splash ends on
        // MainActivity.
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        UserLoginActivity login = host.launch(UserLoginActivity.class);
        // The checkbox is set before the click so login runs with it checked.
        login.ckLogin.setChecked(true);
        login.mUserName.setText("songpan");
        login.mPassword.setText("123456");
        login.login.performClick();
        // Login counts as finished only once the application holds a current user; callers depend
        // on this before opening user screens.
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
    }

    private Map<?, ?> report(int id) {
        // Scans the server's report list by id and returns that record's own map, so a later read
        // sees changes such as a raised hit count; when no id matches it returns null.
        for (Object o : (List<?>) host.server.cms.get("old_baoliao")) {
            if (((Number) ((Map<?, ?>) o).get("id")).intValue() == id) return (Map<?, ?>) o;
        }
        return null;
    }
}
