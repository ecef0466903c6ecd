/*
 * Tests the circle tab and help requests, and supplies the helpers CirclePostTest reuses.
 * startMain builds a fresh AppHost and waits for the login when a name is given. openCircle
 * switches MainActivity to the circle tab and waits until its column list has come; page then
 * finds a zone's CircleFragment by the id of that column. open starts screens that no tap reaches
 * and adds them to host.started.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.Smallvideo;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.core.tools.NewsUtil;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.app.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The circle (互动) and help requests: feeds, likes, shares, media, replies, following, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Replaced by every startMain call; tests and helpers read it afterwards.
     */
    private AppHost host;

    @Test
    public void theCircleShowsTheZonesPagesLikesSharesOpensMediaAndTakesReplies() throws Exception {
        MainActivity main = startMain("songpan", "123456");
        FragmentCircle circle = openCircle(main);
        assertTrue(AppHost.texts(circle.getView()).containsAll(java.util.Arrays.asList("随手拍", "短视频")));
        CircleFragment zone = page(circle, 0);
        // Nine items are the first eight posts and the load-more footer; row 0 holds 第10帖.
        host.runUntil(() -> zone.mRecyclerView.getAdapter().getItemCount() == 9 && zone.mRecyclerView.getChildCount() > 0
                && AppHost.texts(zone.mRecyclerView.getChildAt(0)).contains("松潘古城随手拍 第10帖"));
        // paging: 8 posts and the load-more footer; scrolling to the end loads the last two, the footer goes
        host.runUntil(() -> {
            // Each pass scrolls further until the last two posts arrive and the footer goes,
            // leaving ten items.
            zone.mRecyclerView.scrollBy(0, 2000);
            return zone.mRecyclerView.getAdapter().getItemCount() == 10;
        });
        // Back to the top so that child 0 is the first post again.
        zone.mRecyclerView.scrollToPosition(0);
        host.run(200);

        View row = zone.mRecyclerView.getChildAt(0);
        row.findViewById(R.id.bottom_good_image).performClick();
        host.runUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count goes from 0 to 1 on the like and back to 0 on the second tap.
        assertEquals("1", text(row, R.id.bottom_good_count));
        row.findViewById(R.id.bottom_good_image).performClick();
        host.runUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(row, R.id.bottom_good_count));

        row.findViewById(R.id.bottom_hare).performClick();
        // The share sheet is the latest dialog shown after the share tap.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.view_share_sms).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The SMS choice starts a chooser; the wrapped intent's text ends with the post's zone
        // link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("zone?id=110"));

        ((ViewGroup) row.findViewById(R.id.circle_gridviwe)).getChildAt(0).findViewById(R.id.grid_item_image).performClick();
        host.run(300);
        // The first picture tile opens the picture viewer.
        assertTrue(host.top() instanceof ScanPictureActivity);

        row.findViewById(R.id.circle_text_content).performClick();
        host.runUntil(() -> host.top() instanceof CircleReplyActivity);
        CircleReplyActivity reply = (CircleReplyActivity) host.top();
        RecyclerView replies = reply.findViewById(R.id.recycle);
        // There are two children, with the existing reply in child 1; after sending, the new reply
        // takes child 1.
        host.runUntil(() -> replies.getChildCount() == 2);
        assertEquals("拍得真好", text(replies.getChildAt(1), R.id.circle_reply_content));
        ((EditText) reply.findViewById(R.id.circle_reply_input)).setText("我也去过");
        reply.findViewById(R.id.circle_reply_send).performClick();
        host.runUntil(() -> replies.getChildCount() == 3);
        assertEquals("我也去过", text(replies.getChildAt(1), R.id.circle_reply_content));
        // a pull to refresh shows the new reply count
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(zone.mRefreshLayout, "mListener")).onRefresh();
        // Refreshing the zone through its private listener brings the row's reply count to 2.
        host.runUntil(() -> "2".equals(text(zone.mRecyclerView.getChildAt(0), R.id.bottom_comments)));

        circle.mViewPager.setCurrentItem(1);
        CircleFragment videos = page(circle, 1);
        host.runUntil(() -> videos.mRecyclerView.getChildCount() == 1);
        videos.mRecyclerView.getChildAt(0).findViewById(R.id.rl_video).performClick();
        host.runUntil(() -> host.top() instanceof Smallvideo);
        VideoView video = host.top().findViewById(R.id.smallvideo_view);
        // The video plays from the server's img/tv.png address.
        assertEquals(host.server.url() + "img/tv.png", shadowOf(video).getVideoURIString());
    }

    @Test
    public void likingAndReplyingNeedALogin() throws Exception {
        // With an empty name, startMain skips the login wait, so no user is signed in.
        MainActivity main = startMain("", "");
        CircleFragment zone = page(openCircle(main), 0);
        host.runUntil(() -> zone.mRecyclerView.getChildCount() > 0);
        View row = zone.mRecyclerView.getChildAt(0);
        row.findViewById(R.id.bottom_good_image).performClick();
        assertEquals("登录后才能点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(row, R.id.bottom_good_count));
        row.findViewById(R.id.circle_text_content).performClick();
        // The reply screen still opens without a login; the refusal comes only at sending.
        host.runUntil(() -> host.top() instanceof CircleReplyActivity);
        ((EditText) host.top().findViewById(R.id.circle_reply_input)).setText("路过");
        host.top().findViewById(R.id.circle_reply_send).performClick();
        assertEquals("登录后才能回复", ShadowToast.getTextOfLatestToast());
        zone.circle_upload.performClick();
        assertEquals("登录后才能发布内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUserSeesTheRequestPlaysItsVideoAndFollowsAndUnfollowsIt() throws Exception {
        startMain("songpan", "123456");
        // Request 31 is opened by songpan while its author is guest, so the viewer is not the
        // author and the follow button shows.
        HelpInfoActivity help = open(HelpInfoActivity.class, new Intent().putExtra("send_int", 31));
        host.runUntil(() -> "guest".equals(help.title.getText().toString()));
        assertEquals("已处理", help.myhelp_finishs.getText().toString());
        assertEquals("松潘融媒:已联系供电所修复", help.myhelp_reply.getText().toString());
        assertEquals(2, help.myhelp_gridviwe.getAdapter().getCount());
        assertEquals("0人关注", help.myhelp_follows.getText().toString());

        help.rl_video.performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        // The video plays in a dialog, from the server's img/tv.png address.
        assertTrue(video.isShowing());
        VideoView view = video.findViewById(R.id.play_video_view);
        assertEquals(host.server.url() + "img/tv.png", shadowOf(view).getVideoURIString());

        help.myhelp_follow.performClick();
        host.runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", help.myhelp_follows.getText().toString());
        help.myhelp_follow.performClick();
        host.runUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0人关注", help.myhelp_follows.getText().toString());
    }

    /** Opens a screen nothing in the app starts, as a host would. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent's component names the screen. setup() takes it through creation to resume,
        // and the controller joins host.started so that the screen is listed with those the app
        // started.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        host.started.add(c);
        return c.get();
    }

    AppHost host() {
        return host;
    }

    @Test
    public void aZoneColumnOpensThatZonesFeed() throws Exception {
        MainActivity main = startMain("", "");
        // The column's turnurl zone:11 sends it to Circle2Activity, which is expected to show the
        // zone's feed under the column's name.
        NewsUtil.showLMActivity(main, new Gson().fromJson("{id:60,name:'美食圈',type:2,turnurl:'zone:11'}", LmInforList.LmData.class));
        host.runUntil(() -> host.top() instanceof Circle2Activity);
        RecyclerView feed = host.top().findViewById(R.id.recycle);
        host.runUntil(() -> feed.getChildCount() > 0
                && AppHost.texts(host.top().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("美食圈", "松潘古城随手拍 第10帖")));
    }

    /**
     * A non-empty name logs in and waits for the current user; in either case the host then runs
     * 500 ms more.
     */
    MainActivity startMain(String name, String password) throws Exception {
        host = new AppHost();
        MainActivity main = host.startMain(name, password);
        if (!name.isEmpty()) host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        host.run(500);
        return main;
    }

    FragmentCircle openCircle(MainActivity main) throws Exception {
        // a user's tap puts the window in touch mode, where the search box takes no focus by itself
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((View) main.mMainBottomRG.getTitleView(2).getParent()).performClick();
        // Both the fragment and its column list must be there, since page() reads that list.
        host.runUntil(() -> circle(main) != null && circle(main).getmColInfoList() != null);
        host.run(300);
        return circle(main);
    }

    static CircleFragment page(FragmentCircle circle, int index) {
        List<Fragment> pages = circle.getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            // Matched by column id rather than by position, since the fragments in the child
            // manager need not follow the pager's order; a page not yet made gives an
            // AssertionError.
            if (f instanceof CircleFragment && ((CircleFragment) f).getLmid() == circle.getmColInfoList().getData().get(index).getId()) {
                return (CircleFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    static String text(View parent, int id) {
        // The view must be a TextView, or the cast fails.
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    private static FragmentCircle circle(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not yet made is passed over.
            if (f instanceof FragmentCircle && f.getView() != null) return (FragmentCircle) f;
        }
        return null;
    }
}
