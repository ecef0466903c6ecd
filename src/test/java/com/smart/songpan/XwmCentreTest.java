package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.xwmcenter.RecruitInfoActivity;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.core.xwmcenter.XWMLiveActivity;
import com.smart.core.xwmcenter.XWMNewsDetailActivity;
import com.smart.core.xwmcenter.XWMShowWapActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.app.MyApplication;

import general.smart.uicompotent.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The volunteer centre (XWM), as the app runs it from the start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XwmCentreTest {

    private AppHost host;

    @Test
    public void theCentresHomeListsItsNewsWithBannerAndMoreAndOpensEachItemByItsType() throws Exception {
        XWMHomeActivity home = startCentre("", "");
        RecyclerView feed = lastList(home.getWindow().getDecorView());
        host.runUntil(() -> find(feed, "视频：志愿者走进敬老院") != null);
        BannerView banner = (BannerView) first(feed, BannerView.class);
        assertNotNull(find(banner, "文明实践中心开展冬季志愿服务"));
        assertNull(find(feed, "文明家庭评选结果"));
        more(feed);
        host.runUntil(() -> row(feed, "文明家庭评选结果") != null);

        Object[][] opens = {{"文明实践中心开展冬季志愿服务", XWMNewsDetailActivity.class, 7001},
                {"视频：志愿者走进敬老院", XWMVodDetailActivity.class, 7002},
                {"招募：古城环境整治志愿者", RecruitInfoActivity.class, 7003},
                {"直播：文明实践大讲堂", XWMLiveActivity.class, 7004},
                {"文明实践地图", XWMShowWapActivity.class, 0}};
        for (Object[] open : opens) {
            click(row(feed, (String) open[0]));
            host.runUntil(() -> host.top().getClass() == open[1]);
            assertEquals(open[2], host.top().getIntent().getIntExtra("send_int", 0));
        }
        WapOpinion page = (WapOpinion) host.top().getIntent().getSerializableExtra("send_object");
        assertEquals("https://xwm.example.com/map", page.getUrl());
        assertTrue(host.server.cms.calls.contains("subsys/xwm/viewnews"));
    }

    // ---- helpers: start, find and click as a user does ----

    private XWMHomeActivity startCentre(String name, String password) throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        PreferencesHelper.getInstance().saveUser(name, password, "", "", "");
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        if (!name.isEmpty()) host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        View main = host.top().getWindow().getDecorView();
        host.runUntil(() -> find(main, "文明实践") != null);
        click(find(main, "文明实践"));
        host.runUntil(() -> host.top() instanceof XWMHomeActivity);
        return (XWMHomeActivity) host.top();
    }

    /** Opens a function of the centre's grid; the screen it opens. */
    private Activity open(XWMHomeActivity home, String function) throws Exception {
        int before = host.started.size();
        click(find(home.findViewById(R.id.xwm_grid), function));
        host.runUntil(() -> host.started.size() > before);
        host.run(500);
        return host.top();
    }

    /** The shown TextView whose text contains s, or null. */
    static TextView find(View v, String s) {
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
        for (int i = 0; find(list, s) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(50);
        }
        return find(list, s);
    }

    /** Scrolls to the end of the list, as a user does to load more. */
    private void more(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(0);
        host.run(100);
        list.scrollBy(0, 100000);
        host.run(300);
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
