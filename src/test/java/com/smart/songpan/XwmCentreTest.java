/*
 * Robolectric tests drive the volunteer centre through its screens as a user would, and check what
 * appears, which screen opens with which intent extras, which toasts show, and which call paths
 * reach the server recorded in host.server.cms.calls. Each test begins with startCentre, which
 * builds a fresh AppHost, stores it in the shared host field, logs in when a name is given and
 * taps into the centre's home. The helpers find views by visible text, scroll lists until a row is
 * shown, and tap the nearest clickable parent. All of them read host, so they work only after
 * startCentre has run.
 */
package com.smart.songpan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.record.manager.MediaManager;
import com.smart.core.xwmcenter.BDMapActivity;
import com.smart.core.xwmcenter.BDNaviGuideActivity;
import com.smart.core.xwmcenter.XWMOrderInfoActivity;
import com.smart.core.xwmcenter.XWMScoreDialogFragment;
import com.smart.core.xwmcenter.XWMSpeakActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.RecruitInfoActivity;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.core.xwmcenter.XWMLiveActivity;
import com.smart.core.xwmcenter.XWMNewsDetailActivity;
import com.smart.core.xwmcenter.XWMShowWapActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.app.MyApplication;

import general.smart.uicompotent.banner.BannerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The volunteer centre (XWM), as the app runs it from the start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XwmCentreTest {

    /**
     * Set by startCentre. Every helper that runs, waits or reads server calls goes through it.
     * JUnit 4 makes a new instance for each test method, so tests do not share it.
     */
    private AppHost host;

    @Test
    public void theCentresHomeListsItsNewsWithBannerAndMoreAndOpensEachItemByItsType() throws Exception {
        // An empty name skips the wait for login, so the centre opens without a user.
        XWMHomeActivity home = startCentre("", "");
        // The feed is the last RecyclerView in the home's view tree, found after the grid.
        RecyclerView feed = lastList(home.getWindow().getDecorView());
        // The video row stands as the sign that the first page of the feed has loaded.
        host.runUntil(() -> find(feed, "视频：志愿者走进敬老院") != null);
        BannerView banner = (BannerView) first(feed, BannerView.class);
        assertNotNull(find(banner, "文明实践中心开展冬季志愿服务"));
        // find looks only at rows now attached and does not scroll. A second-page title missing
        // here shows that the first page alone was shown.
        assertNull(find(feed, "文明家庭评选结果"));
        more(feed);
        host.runUntil(() -> row(feed, "文明家庭评选结果") != null);

        // Each row holds a feed title, the exact screen class it must open, the expected
        // "send_int" extra and, for the article and the video, text expected in the body. The map
        // entry expects 0, which is also getIntExtra's default, so an absent extra passes too.
        Object[][] opens = {{"文明实践中心开展冬季志愿服务", XWMNewsDetailActivity.class, 7001, "为独居老人送去御寒衣物"},
                {"视频：志愿者走进敬老院", XWMVodDetailActivity.class, 7002, "为敬老院老人表演节目"},
                {"招募：古城环境整治志愿者", RecruitInfoActivity.class, 7003},
                {"直播：文明实践大讲堂", XWMLiveActivity.class, 7004},
                {"文明实践地图", XWMShowWapActivity.class, 0}};
        for (Object[] open : opens) {
            click(row(feed, (String) open[0]));
            // The class is compared exactly, so a subclass of the expected screen would not end
            // the wait.
            host.runUntil(() -> host.top().getClass() == open[1]);
            assertEquals(open[2], host.top().getIntent().getIntExtra("send_int", 0));
            if (open.length > 3) {  // the article and the video show their title and body from the server
                Activity detail = host.top();
                // The detail screen shows its title only after its own load, so the test waits for
                // the title before it reads the body.
                host.runUntil(() -> find(detail.findViewById(R.id.tvTitle), (String) open[0]) != null);
                WebView body = detail.findViewById(R.id.wv_content);
                // The body is checked in the data of the last loadDataWithBaseURL call on the
                // WebView, so content loaded any other way would fail this check.
                assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains((String) open[3]));
            }
        }
        // After the loop the top screen is the map entry, the last row, and it carries its page as
        // a serializable WapOpinion.
        WapOpinion page = (WapOpinion) host.top().getIntent().getSerializableExtra("send_object");
        assertEquals("https://xwm.example.com/map", page.getUrl());
        // Opening the items must have sent at least one viewnews call.
        assertTrue(host.server.cms.calls.contains("subsys/xwm/viewnews"));
    }

    @Test
    public void aRecruitmentShowsItsCountsTakesOneSignUpAndNavigatesToItsPlace() throws Exception {
        RecruitInfoActivity recruit = openRecruitment(startCentre("songpan", "123456"));
        // Before any sign-up the hired count reads 0 of 10.
        assertEquals("已录用:0/10", recruit.recruit_gets.getText().toString());
        recruit.recruit_up.performClick();
        host.runUntil(() -> recruit.recruit_signups.getText().toString().equals("已报名:1人"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the same recruitment gives the already-signed-up toast, and the count
        // stays at 1.
        recruit.recruit_up.performClick();
        host.runUntil(() -> "您已报名".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名:1人", recruit.recruit_signups.getText().toString());

        recruit.liveShare.performClick();
        host.runUntil(() -> host.top() instanceof BDNaviGuideActivity);
        // The latitude goes through the intent as a double and is compared with a 1e-9 tolerance.
        // The label then shows it to six decimals, so 32.6431 becomes "32.643100".
        assertEquals(32.6431, host.top().getIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertNotNull(find(host.top().getWindow().getDecorView(), "导航至 32.643100, 103.600300"));
    }

    @Test
    public void signingUpNeedsAUser() throws Exception {
        RecruitInfoActivity recruit = openRecruitment(startCentre("", ""));
        // Counting the sign-up calls before the tap lets the test prove that the refused tap added
        // none.
        int signups = Collections.frequency(host.server.cms.calls, "subsys/xwm/signup");
        recruit.recruit_up.performClick();
        // The toast is read straight after the click, with no run in between, so the refusal
        // happens at once without a server round trip.
        assertEquals("登录后才能报名", ShadowToast.getTextOfLatestToast());
        // Half a second gives any late request time to show up before the count is compared.
        host.run(500);
        assertEquals(signups, Collections.frequency(host.server.cms.calls, "subsys/xwm/signup"));
    }

    @Test
    public void myListsShowTheirRowsLoadMoreAndOpenEachRowsDetail() throws Exception {
        XWMHomeActivity home = startCentre("songpan", "123456");
        // open returns whatever screen the grid entry started, and the sign-up list is the last
        // list on it.
        RecyclerView joins = lastList(open(home, "我的报名").getWindow().getDecorView());
        host.runUntil(() -> find(joins, "黄龙景区文明引导志愿者") != null);
        // row scrolls through every loaded item before it returns null, so this proves the second
        // page has not loaded yet.
        assertNull(row(joins, "往期志愿活动1"));
        more(joins);
        host.runUntil(() -> row(joins, "往期志愿活动1") != null);
        click(row(joins, "黄龙景区文明引导志愿者"));
        host.runUntil(() -> host.top() instanceof RecruitInfoActivity);
        assertEquals(7012, host.top().getIntent().getIntExtra("send_int", 0));
        // A recruitment opened from the user's own sign-ups hides its bottom bar.
        assertEquals(View.GONE, ((RecruitInfoActivity) host.top()).ll_bottom.getVisibility());

        // Each row holds a grid entry, a first-page item, a second-page item, the row to open and
        // the status expected on its detail. For the services list the second-page item is also
        // the row opened.
        String[][] lists = {{"我的点单", "我的点单9", "我的点单1", "我的点单7", "单子状态：已接单"},
                {"我的服务", "我接的单9", "我接的单1", "我接的单1", "单子状态：已完成"}};
        for (String[] l : lists) {
            RecyclerView list = lastList(open(home, l[0]).getWindow().getDecorView());
            host.runUntil(() -> find(list, l[1]) != null);
            assertNull(row(list, l[2]));
            more(list);
            host.runUntil(() -> row(list, l[2]) != null);
            click(row(list, l[3]));
            host.runUntil(() -> host.top() instanceof XWMOrderInfoActivity);
            XWMOrderInfoActivity info = (XWMOrderInfoActivity) host.top();
            // The detail fills its status after its own load, so the wait ends on the exact status
            // text.
            host.runUntil(() -> info.recruit_status.getText().toString().equals(l[4]));
            assertEquals("志愿者：张志愿", info.recruit_volunteer.getText().toString());
        }
    }

    @Test
    public void aVolunteerTakesAnOpenRequestWhichThenShowsAsTaken() throws Exception {
        XWMHomeActivity home = startCentre("songpan", "123456");
        XWMOrderInfoActivity info = openRequest(home, "帮忙买菜送到家");
        info.volunteer_signup.performClick();
        // Taking a request closes its detail screen, which the test waits for before reading the
        // toast.
        host.runUntil(info::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

        RecyclerView open = lastList(open(home, "服务列表").getWindow().getDecorView());
        host.runUntil(() -> find(open, "想请医生上门量血压") != null);
        // The taken request is no longer among the open requests, checked after scrolling the
        // whole list.
        assertNull(row(open, "帮忙买菜送到家"));
        // the list comes whole: reaching its end leaves no footer showing
        Object orders = AppHost.field(host.top(), "mXWMOrderFragment");
        ((com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener) AppHost.field(orders, "mLoadMoreOnScrollListener")).onLoadMore();
        // The fragment, listener and footer are reached through private fields by name via
        // AppHost.field, so renaming those fields breaks this test only when it runs.
        assertEquals(View.GONE, ((View) AppHost.field(orders, "loadMoreView")).getVisibility());
        RecyclerView mine = lastList(open(home, "我的服务").getWindow().getDecorView());
        host.runUntil(() -> row(mine, "帮忙买菜送到家") != null);
        click(row(mine, "帮忙买菜送到家"));
        // The finished detail may still be the top screen for a moment, so the wait also requires
        // a different instance.
        host.runUntil(() -> host.top() instanceof XWMOrderInfoActivity && host.top() != info);
        XWMOrderInfoActivity taken = (XWMOrderInfoActivity) host.top();
        host.runUntil(() -> taken.recruit_status.getText().toString().equals("单子状态：已接单"));
    }

    @Test
    public void onlyAVolunteerMayTakeARequest() throws Exception {
        // "guest" is a logged-in user who is not a volunteer, so taking the request must be
        // refused.
        XWMOrderInfoActivity info = openRequest(startCentre("guest", "654321"), "想请医生上门量血压");
        info.volunteer_signup.performClick();
        host.runUntil(() -> "您还不是志愿者".equals(ShadowToast.getTextOfLatestToast()));
        // A refused take leaves the detail open, while a successful take closes it.
        assertFalse(info.isFinishing());
    }

    @Test
    public void aRequestIsFiledWithItsTypePlaceAndAVoiceNoteThatIsUploaded() throws Exception {
        XWMHomeActivity home = startCentre("songpan", "123456");
        // An 11-digit phone passes the length check that the short-phone test trips.
        XWMSpeakActivity speak = fillRequest(home, "13812345678");
        speak.volunteer_service.performClick();
        // The wait lets the type dialog attach before it is looked up by its tag.
        host.run(300);
        DialogFragment types = (DialogFragment) speak.getSupportFragmentManager().findFragmentByTag("XWMDialog1Fragment");
        ListView choices = (ListView) types.getView();
        // Position 1 picks the second service type, shown as "环境整治".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertEquals("环境整治", speak.volunteer_service.getText().toString());
        pickPlace(speak, "进安镇新街12号");

        record(speak.mEmTvBtn, 2000);
        // The record gesture adds the note's path as the first entry of recordPaths.
        String note = speak.recordPaths.get(0);
        Files.write(new File(note).toPath(), new byte[] {1, 2, 3, 4});  // the microphone's part
        // Robolectric's media player needs media info for each data source. Here that is a 2000 ms
        // duration with no preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The 2000 ms recording shows as two seconds.
        assertEquals("2''", speak.ieaTvVoicetime1.getText().toString());
        speak.ieaIvVoiceLine.performClick();
        // MediaManager keeps its player in a static field, so it is read by reflection with a null
        // receiver.
        Field player = MediaManager.class.getDeclaredField("sMediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());

        speak.volunteer_signup.performClick();
        host.runUntil(speak::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<String> calls = host.server.cms.calls;
        // The first audio upload must come before the last needservice call, so the note is
        // uploaded before the request is filed.
        assertTrue(calls.indexOf("cmsupload/upload/uploaderacaudio") < calls.lastIndexOf("subsys/xwm/needservice"));
        RecyclerView mine = lastList(open(home, "我的点单").getWindow().getDecorView());
        // The new request appears in the user's orders with its type followed by its content.
        host.runUntil(() -> find(mine, "环境整治家里水管漏水") != null);
    }

    @Test
    public void aRequestWithAShortPhoneOrNoPlaceIsRefused() throws Exception {
        // A 10-digit phone is one digit short.
        XWMSpeakActivity speak = fillRequest(startCentre("songpan", "123456"), "1381234567");
        // The type is set directly, so the checks that follow reach the phone and the place.
        speak.volunteer_service.setText("助老服务");
        speak.volunteer_signup.performClick();
        assertEquals("请输入真实手机号码", ShadowToast.getTextOfLatestToast());
        speak.volunteer_phone.setText("13812345678");
        speak.volunteer_signup.performClick();
        // Once the phone passes, the missing place is the next refusal. The checks run in this
        // order.
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());
        host.run(500);
        // Neither refused submit closes the screen.
        assertFalse(speak.isFinishing());
    }

    @Test
    public void theRatingDialogHandsBackItsTextAndStars() throws Exception {
        XWMHomeActivity home = startCentre("", "");
        Object[] rated = new Object[2];
        // The listener gets the typed text and the star score. The array captures them because
        // lambdas can only write to effectively final locals.
        XWMScoreDialogFragment.newInstance((content, score) -> {
            rated[0] = content;
            rated[1] = score;
        }).show(home.getSupportFragmentManager(), "score");
        host.run(300);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_score)).setText("服务很周到");
        ((ViewGroup) dialog.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        dialog.findViewById(R.id.url_ok).performClick();
        assertArrayEquals(new Object[] {"服务很周到", 4}, rated);
    }

    @Test
    public void theCountyModuleShowsItsStationsAndNewsAndEachStationItsColumn() throws Exception {
        startCentre("", "");
        // The top is now the centre's home, so the test reaches back to the second screen recorded
        // in host.started, the one holding the county entry.
        View main = host.started.get(1).get().getWindow().getDecorView();
        click(find(main, "乡村实践站"));
        host.runUntil(() -> host.top() instanceof TypeinforActivity);
        View county = host.top().getWindow().getDecorView();
        // Both the stations and the county's news load separately, so the wait needs one of each.
        host.runUntil(() -> find(county, "进安实践站") != null && find(county, "乡村实践站工作会议召开") != null);
        // Each row pairs a station with an item from its own column.
        String[][] stations = {{"进安实践站", "进安实践站开展义诊"}, {"川主寺实践站", "川主寺实践站文艺演出"}};
        for (String[] station : stations) {
            click(find(county, station[0]));
            // Each tap must open a type screen that shows that station's own item, not just any
            // type screen.
            host.runUntil(() -> host.top() instanceof XWMTypeActivity
                    && find(host.top().getWindow().getDecorView(), station[1]) != null);
        }
        // This check runs on the last station's screen.
        assertNotNull(first(host.top().getWindow().getDecorView(), BannerView.class));
    }

    // ---- helpers: start, find and click as a user does ----

    private RecruitInfoActivity openRecruitment(XWMHomeActivity home) throws Exception {
        RecyclerView feed = lastList(home.getWindow().getDecorView());
        // The recruitment row may sit below the visible part of the feed, and row scrolls until it
        // shows.
        host.runUntil(() -> row(feed, "招募：古城环境整治志愿者") != null);
        click(row(feed, "招募：古城环境整治志愿者"));
        host.runUntil(() -> host.top() instanceof RecruitInfoActivity);
        RecruitInfoActivity recruit = (RecruitInfoActivity) host.top();
        // The sign-up count appears only after the detail has loaded, so its prefix marks that the
        // load is done.
        host.runUntil(() -> recruit.recruit_signups.getText().toString().startsWith("已报名:"));
        assertEquals("古城环境整治志愿者招募", recruit.recruit_title.getText().toString());
        return recruit;
    }

    private XWMOrderInfoActivity openRequest(XWMHomeActivity home, String remark) throws Exception {
        RecyclerView open = lastList(open(home, "服务列表").getWindow().getDecorView());
        host.runUntil(() -> row(open, remark) != null);
        click(row(open, remark));
        host.runUntil(() -> host.top() instanceof XWMOrderInfoActivity);
        XWMOrderInfoActivity info = (XWMOrderInfoActivity) host.top();
        // The detail shows "服务内容：" followed by the remark once it has loaded, which confirms the
        // right request opened.
        host.runUntil(() -> find(info.getWindow().getDecorView(), "服务内容：" + remark) != null);
        return info;
    }

    private XWMSpeakActivity fillRequest(XWMHomeActivity home, String phone) throws Exception {
        // The "我要点单" grid entry opens the request form, so the cast holds.
        XWMSpeakActivity speak = (XWMSpeakActivity) open(home, "我要点单");
        host.runUntil(() -> !((List<?>) AppHost.field(speak, "types")).isEmpty()); // the service types' own call
        speak.volunteer_name.setText("王大妈");
        speak.volunteer_phone.setText(phone);
        speak.speak_context.setText("家里水管漏水");
        return speak;
    }

    /** Picks the place on the map screen and hands its result back, as the system does. */
    private void pickPlace(XWMSpeakActivity speak, String address) throws Exception {
        speak.locate.performClick();
        host.runUntil(() -> host.top() instanceof BDMapActivity);
        Activity map = host.top();
        ((TextView) map.findViewById(R.id.bdmap_address)).setText(address);
        map.findViewById(R.id.bdmap_ok).performClick();
        // Confirming the address finishes the map screen.
        assertTrue(map.isFinishing());
        // Robolectric does not pass a result between activities by itself, so the map's result
        // code and intent are handed to the form against the map's starting intent.
        shadowOf(speak).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(address, speak.volunteer_addr.getText().toString());
    }

    /** Holds the record button for millis. */
    private void record(View button, long millis) throws InterruptedException {
        // The down event has down time 0 and event time 0 at point (1,1). The up event's event
        // time is millis, so the press lasts millis.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        host.run(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private XWMHomeActivity startCentre(String name, String password) throws Exception {
        // A new AppHost replaces any earlier one, so each call starts the app over.
        host = new AppHost();
        host.startMain(name, password);
        // Only a named user is waited for, because an empty name means no login.
        if (!name.isEmpty()) host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        View main = host.top().getWindow().getDecorView();
        host.runUntil(() -> find(main, "文明实践") != null);
        click(find(main, "文明实践"));
        host.runUntil(() -> host.top() instanceof XWMHomeActivity);
        return (XWMHomeActivity) host.top();
    }

    /** Opens a function of the centre's grid; the screen it opens. */
    private Activity open(XWMHomeActivity home, String function) throws Exception {
        // The count of started screens grows when the tap opens one. The half-second run after
        // that gives the new screen time for its first loads.
        int before = host.started.size();
        click(row((RecyclerView) home.findViewById(R.id.xwm_grid), function));
        host.runUntil(() -> host.started.size() > before);
        host.run(500);
        return host.top();
    }

    /** The shown TextView whose text contains s, or null. */
    static TextView find(View v, String s) {
        // Views that are not VISIBLE are skipped with their whole subtree. The search is
        // depth-first in child order, returns the first match, and matches on a substring, so
        // "我的点单1" also matches "我的点单10".
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Unlike find, this ignores visibility. It returns the first view of the type in depth-first
     * order, counting v itself.
     */
    static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last list of the screen (the centre's home: its feed below the grid). */
    static RecyclerView lastList(View v) {
        // Later matches overwrite earlier ones, and children are checked after v itself. A list
        // nested inside another list therefore wins over its parent.
        RecyclerView last = v instanceof RecyclerView ? (RecyclerView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = lastList(((ViewGroup) v).getChildAt(i));
                if (found != null) last = found;
            }
        }
        return last;
    }

    /** The row of the list showing s, scrolled into view; null when no row shows it. */
    private TextView row(RecyclerView list, String s) throws InterruptedException {
        // The loop scrolls one position at a time and runs 50 ms for layout. It stops as soon as s
        // shows or after every item has been tried. An empty adapter means no scrolling, just one
        // find.
        for (int i = 0; find(list, s) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(50);
        }
        return find(list, s);
    }

    /** Scrolls to the end of the list, as a user does to load more. */
    private void more(RecyclerView list) throws InterruptedException {
        // Going back to the top first makes the later scroll start from a known place.
        list.scrollToPosition(0);
        host.run(100);
        // 100000 pixels reaches the end of any of these lists in one scroll, which sets off
        // loading more.
        list.scrollBy(0, 100000);
        host.run(300);
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs to the first parent with a listener, so tapping a row's text taps
        // the row itself.
        v.performClick();
    }
}
