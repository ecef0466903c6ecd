/*
 * Drives the audio-visual tab, its TV and radio lists, the newspaper and video columns, and the
 * home emergency broadcast column under Robolectric. startMain builds a new AppHost, marks the
 * first open as done and launches SplashActivity until MainActivity is on top. openTab and
 * openBroadcast then pick their tab by position or by label. Tests read players, lists and flags
 * through ReflectionHelpers and AppHost.field, and check server paths and stored history through
 * host.server.cms. Here row picks the last direct child of a list whose texts contain the text,
 * rather than searching for an exact TextView.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.LiveActivity;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.RadioPingDaoListActivity;
import com.smart.songpan.activity.RadioPlayActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.TvListActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.activity.VodDetailActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.LivelistFragment;
import com.smart.songpan.fragment.MyColFragment;
import com.smart.songpan.vlcplayer.VLcRadioService;
import com.smart.songpan.vlcplayer.VlcListFragment;
import com.smart.songpan.vlcplayer.Vlc_VideoLiveActivity;
import com.smart.songpan.vlcplayer.Vlc_VideoPlayerActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The 视听 tab, TV, radio, the newspaper and video columns and the emergency broadcast, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Replaced by every startMain call.
     */
    private AppHost host;

    @Test
    public void theTabShowsTvRadioNewspaperAndTheColumnGridEachOpeningItsPage() throws Exception {
        LivelistFragment tab = openTab();
        RecyclerView grid = tab.mRecyclerView;
        // Both grid entries must be laid out before any button of the tab is used.
        host.runUntil(() -> row(grid, "视频新闻") != null && row(grid, "松潘报道") != null);

        tab.getView().findViewById(R.id.tv).performClick();
        host.runUntil(() -> host.top() instanceof TvListActivity);
        // The TV list must show both TV channels and no radio channel. The radio list below must
        // show the reverse.
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).containsAll(List.of("松潘综合频道", "松潘文旅频道")));
        assertFalse(AppHost.texts(host.top().getWindow().getDecorView()).contains("松潘人民广播"));

        tab.getView().findViewById(R.id.radio).performClick();
        // Waits on the count of started screens instead of the type, because the radio list is
        // also a TvListActivity, so a type check would already pass on the TV list.
        host.runUntil(() -> host.started.size() == 4);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).containsAll(List.of("松潘人民广播", "松潘交通广播")));
        assertFalse(AppHost.texts(host.top().getWindow().getDecorView()).contains("松潘综合频道"));

        tab.getView().findViewById(R.id.newspaper).performClick();
        host.runUntil(() -> host.top() instanceof TypeinforActivity);
        // The newspaper opens TypeinforActivity with its fragment name and column id 165 in the
        // extras.
        assertEquals("NewsReadFragment", host.top().getIntent().getStringExtra("send_fragmenttype"));
        assertEquals(165, host.top().getIntent().getIntExtra("send_int", 0));

        row(grid, "视频新闻").performClick();
        // Each grid tap opens one more screen, so the counts 6 and 7 follow the newspaper's 5.
        host.runUntil(() -> host.started.size() == 6);
        assertEquals("ListvodFragment", host.top().getIntent().getStringExtra("send_fragmenttype"));
        assertEquals(101, host.top().getIntent().getIntExtra("send_int", 0));
        row(grid, "松潘报道").performClick();
        host.runUntil(() -> host.started.size() == 7);
        assertEquals("FragmentColNews", host.top().getIntent().getStringExtra("send_fragmenttype"));
    }

    @Test
    public void aPullToRefreshThatTheServerRefusesEndsAndFreesTheList() throws Exception {
        LivelistFragment tab = openTab();
        host.runUntil(() -> row(tab.mRecyclerView, "视频新闻") != null);
        // The refresh call is refused. restore sits in a finally so a failed check still
        // re-enables the path.
        AppHost.refuse("news/getsublmlist");
        try {
            tab.mRefreshLayout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.mRefreshLayout, "mListener")).onRefresh();
            host.runUntil(() -> !tab.mRefreshLayout.isRefreshing());
            assertFalse((Boolean) AppHost.field(tab, "mIsRefreshing"));
            assertNotNull(row(tab.mRecyclerView, "视频新闻"));
        } finally {
            AppHost.restore();
        }
    }

    @Test
    public void aTvChannelOpensItsLiveStreamServedByTheStandIn() throws Exception {
        LivelistFragment tab = openTab();
        tab.getView().findViewById(R.id.tv).performClick();
        host.runUntil(() -> host.top() instanceof TvListActivity);
        // Position 1 is the second channel. Its name must show, and its stream address must be on
        // the server.
        click((ListView) host.top().findViewById(R.id.live_listview), 1);
        host.runUntil(() -> host.top() instanceof LiveActivity);
        LiveActivity live = (LiveActivity) host.top();
        assertTrue(AppHost.texts(live.findViewById(R.id.live_channel_name)).contains("松潘文旅频道"));

        FrameLayout player = live.findViewById(R.id.live_player);
        // After the player's fourth child is tapped, its first child, a VideoView, holds the
        // stream address. Picking channel 0 switches both the name and the address.
        player.getChildAt(3).performClick();
        assertEquals(host.server.url() + "live/tv2.m3u8", shadowOf((VideoView) player.getChildAt(0)).getVideoPath());

        click((ListView) live.findViewById(R.id.live_channel_list), 0);
        player.getChildAt(3).performClick();
        assertTrue(AppHost.texts(live.findViewById(R.id.live_channel_name)).contains("松潘综合频道"));
        assertEquals(host.server.url() + "live/tv1.m3u8", shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
    }

    @Test
    public void radioPlaysPausesSeeksSwitchesShowsItsNotificationAndRecordsTheHistory() throws Exception {
        // Stores the user before launch, so the app logs in on its own start. The wait below
        // ensures the login finished before the radio is opened.
        PreferencesHelper.getInstance().saveUser("songpan", "123456", "", "", "");
        LivelistFragment tab = openTab();
        BaseNewsAudioService service = host.host(BaseNewsAudioService.class);
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        tab.getView().findViewById(R.id.radio).performClick();
        host.runUntil(() -> host.top() instanceof TvListActivity);
        click((ListView) host.top().findViewById(R.id.live_listview), 0);
        host.runUntil(() -> host.top() instanceof RadioPlayActivity && service.isPlaying());
        RadioPlayActivity radio = (RadioPlayActivity) host.top();
        assertEquals("松潘人民广播", radio.title.getText().toString());
        assertEquals("《松潘人民广播》", radio.tvRadioName.getText().toString());
        // Both the title and the bracketed name come from the channel, and the service plays its
        // address on the server.
        assertEquals(host.server.url() + "live/fm1.m3u8", media(service));
        assertTrue(radio.mPlayPauseBtn.isChecked());
        // The notification button shows the pause drawable while playing and the play drawable
        // while paused.
        assertEquals(R.drawable.radio_notification_pause, notificationIcon());
        // 2600 ms of playing shows as "00:02", because the time is shown in whole seconds.
        host.run(2600);
        assertEquals("00:02", radio.mCurrentTime.getText().toString());

        radio.mPlayPauseBtn.performClick();
        host.run(100);
        assertFalse(service.isPlaying());
        assertFalse(radio.mPlayPauseBtn.isChecked());
        assertEquals(R.drawable.radio_notification_play, notificationIcon());
        radio.mPlayPauseBtn.performClick();
        host.run(100);
        assertTrue(service.isPlaying());

        // A down and an up at the slider's center seek to the middle, so the position must be 0.5
        // within 0.01.
        touch(radio.mSlider, MotionEvent.ACTION_DOWN);
        touch(radio.mSlider, MotionEvent.ACTION_UP);
        assertEquals(0.5f, ((org.videolan.libvlc.MediaPlayer) ReflectionHelpers.getField(service, "mediaPlayer")).getPosition(), 0.01f);

        radio.live_replay.performClick();
        host.runUntil(() -> host.top() instanceof RadioPingDaoListActivity);
        Activity picker = host.top();
        click((ListView) picker.findViewById(R.id.radio_list), 1);
        assertTrue(picker.isFinishing());
        // The picker finishes with a result, which the test hands to the radio screen itself. The
        // radio screen then switches title and stream to the second station.
        radio.onActivityResult(RadioPlayActivity.REQUEST_CODE, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.run(300);
        assertEquals("松潘交通广播", radio.title.getText().toString());
        assertEquals(host.server.url() + "live/fm2.m3u8", media(service));

        // FLAG_NO_CREATE returns the broadcast intent the service already registered with request
        // code 3 and this action. Sending it closes the radio, finishes the screen and stops
        // playback.
        PendingIntent close = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 3,
                new android.content.Intent(VLcRadioService.RADIO_NOTIFICATION_BC_CLOSE), PendingIntent.FLAG_NO_CREATE);
        close.send();
        // One history entry is expected, for the station last played, with the title, sid and id
        // that the server stored.
        host.runUntil(() -> radio.isFinishing() && history().size() == 1);
        assertFalse(service.isPlaying());
        assertEquals("松潘交通广播", history().get(0).get("title"));
        assertEquals("s1001", history().get(0).get("sid"));
        assertEquals("1", history().get(0).get("id"));
    }

    @Test
    public void theNewspaperAndTheVideoColumnListTheirItemsLoadTheNextPageAtTheEndAndOpenEach() throws Exception {
        LivelistFragment tab = openTab();
        tab.getView().findViewById(R.id.newspaper).performClick();
        host.runUntil(() -> host.top() instanceof TypeinforActivity);
        RecyclerView papers = host.top().findViewById(R.id.recycle);
        host.runUntil(() -> row(papers, "松潘报 2026年12月8日") != null);
        // The later issue must sit above the earlier one, so the list runs newest first.
        assertTrue(row(papers, "松潘报 2026年12月15日").getTop() < row(papers, "松潘报 2026年12月8日").getTop());
        row(papers, "松潘报 2026年12月8日").performClick();
        host.runUntil(() -> host.top() instanceof NewsDetailActivity);
        // The paper issue opens as an article with id 1007.
        assertEquals(1007, host.top().getIntent().getIntExtra("send_int", 0));

        RecyclerView grid = tab.mRecyclerView;
        host.runUntil(() -> row(grid, "视频新闻") != null);
        row(grid, "视频新闻").performClick();
        // The second TypeinforActivity is told apart from the first by its different list view.
        host.runUntil(() -> host.top() instanceof TypeinforActivity && host.top().findViewById(R.id.recycle) != papers);
        RecyclerView videos = host.top().findViewById(R.id.recycle);
        host.runUntil(() -> row(videos, "视频：黄龙冬景") != null);
        // Each check scrolls 2000 px further, so later pages keep loading until the last expected
        // item appears.
        host.runUntil(() -> {
            videos.scrollBy(0, 2000);
            return row(videos, "视频：青稞收获") != null;
        });
        // Back at the top, the first video is tapped and must open VodDetailActivity with id 1005.
        videos.scrollToPosition(0);
        host.run(300);
        row(videos, "视频：松潘古城夜景").performClick();
        host.runUntil(() -> host.top() instanceof VodDetailActivity);
        assertEquals(1005, host.top().getIntent().getIntExtra("send_int", 0));
    }

    @Test
    public void theEmergencyBroadcastShowsItsLiveCardAndMoreAndItsRecordingsDownloadAndPlay() throws Exception {
        RecyclerView list = openBroadcast();
        assertTrue(AppHost.texts(list).contains("松潘县应急广播直播"));
        // Scrolling to the end must call the load-more path. Further scrolls then lay out the
        // newly loaded item.
        list.scrollBy(0, 100000);
        host.runUntil(() -> host.server.cms.calls.contains("news/getsongpancolinfolistmore"));
        host.runUntil(() -> {
            list.scrollBy(0, 100000);
            return row(list, "应急广播：春运出行提示") != null;
        });
        // Returns to the top so the live card can be tapped.
        list.scrollBy(0, -100000);
        host.run(300);

        Thread.sleep(600); // a user taps no faster than the app takes taps
        row(list, "松潘县应急广播直播").performClick();
        host.runUntil(() -> host.top() instanceof Vlc_VideoLiveActivity);
        // The live card opens the live screen, whose libvlc player must be playing.
        org.videolan.libvlc.MediaPlayer live = ReflectionHelpers.getField(host.top(), "mediaPlayer");
        assertTrue(live.isPlaying());
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("松潘县应急广播直播"));

        // listFiles returns null when the folder does not exist, which the loop's check allows
        // for.
        java.io.File[] saved = new java.io.File(com.smart.songpan.app.SmartContent.VLC_PATH).listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) saved[i].delete(); // the device holds no recording yet
        Vlc_VideoPlayerActivity player = openRecording(list, "应急广播：寒潮预警");
        // The download dialog's progress bar and the static target path show the download. Max,
        // progress and file length must all reach 16 * 1024 = 16384 bytes.
        android.widget.ProgressBar download = ((android.app.Dialog) ReflectionHelpers.getField(player, "mDownProgress")).findViewById(R.id.progress_bar);
        java.io.File file = new java.io.File(ReflectionHelpers.getStaticField(Vlc_VideoPlayerActivity.class, "saveFileName").toString());
        host.runUntil(() -> download.getMax() == 16 * 1024 && download.getProgress() == 16 * 1024 && file.length() == 16 * 1024);
        // openBroadcast set every duration to 90000 ms, which shows as "01:30". 1100 ms of play
        // shows as "00:01".
        host.run(1100);
        assertEquals("01:30", ((TextView) player.findViewById(R.id.mp_control_time_total)).getText().toString());
        assertEquals("00:01", ((TextView) player.findViewById(R.id.mp_control_time_current)).getText().toString());
    }

    @Test
    public void aRecordingOnTheDevicePlaysWithoutDownloadingAgain() throws Exception {
        RecyclerView list = openBroadcast();
        openRecording(list, "应急广播：森林防火提示").onBackPressed();
        java.io.File saved = new java.io.File(ReflectionHelpers.getStaticField(Vlc_VideoPlayerActivity.class, "saveFileName").toString());
        // A fixed timestamp marks the saved file. If opening again leaves it unchanged, the
        // recording was played without being written again.
        assertTrue(saved.setLastModified(1000L));
        openRecording(list, "应急广播：森林防火提示");
        assertEquals(1000L, saved.lastModified());
    }

    /** The home tab's 应急广播 column, loaded. */
    private RecyclerView openBroadcast() throws Exception {
        // Every media source reports a duration of 90000 ms, which the recording player shows as
        // its total time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        MainActivity main = startMain();
        MyColFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyColFragment) home = (MyColFragment) f;
        ViewGroup tabs = (ViewGroup) home.mSlidingTab.getChildAt(0);
        // Taps each tab whose texts contain the column label, then waits until the main container
        // shows one of its items.
        for (int i = 0; i < tabs.getChildCount(); i++) if (AppHost.texts(tabs.getChildAt(i)).contains("应急广播")) tabs.getChildAt(i).performClick();
        host.runUntil(() -> AppHost.texts(main.main_fl).contains("应急广播：森林防火提示"));
        // The column's list belongs to a VlcListFragment among the home fragment's child
        // fragments.
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof VlcListFragment) return ((VlcListFragment) f).mRecyclerView;
        throw new AssertionError("no 应急广播 column");
    }

    /** Taps a recording and waits until it plays. */
    private Vlc_VideoPlayerActivity openRecording(RecyclerView list, String title) throws Exception {
        Thread.sleep(600); // a user taps no faster than the app takes taps
        row(list, title).performClick();
        // A screen that is finishing does not count. The wait then lasts until the Android
        // MediaPlayer of the screen is playing.
        host.runUntil(() -> host.top() instanceof Vlc_VideoPlayerActivity && !host.top().isFinishing());
        Vlc_VideoPlayerActivity player = (Vlc_VideoPlayerActivity) host.top();
        android.media.MediaPlayer mp = ReflectionHelpers.getField(player, "mediaPlayer");
        host.runUntil(() -> mp.isPlaying());
        return player;
    }

    private LivelistFragment openTab() throws Exception {
        MainActivity main = startMain();
        ((View) main.mMainBottomRG.getTitleView(1).getParent()).performClick();
        host.run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LivelistFragment)) continue;
            // the channels come by a call of their own, beside the grid's; 电视 and 广播 wait for them
            host.runUntil(() -> !((List<?>) AppHost.field(f, "tvlist")).isEmpty() && !((List<?>) AppHost.field(f, "radiolist")).isEmpty());
            return (LivelistFragment) f;
        }
        throw new AssertionError("no 视听 tab");
    }

    private MainActivity startMain() throws Exception {
        host = new AppHost();
        // Clears the first-open flag so the splash goes on to MainActivity. The 500 ms run then
        // lets the first loads finish.
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        host.run(500);
        return (MainActivity) host.top();
    }

    /** The last child of the list that shows the text (a banner above the rows may show it too). */
    private static View row(ViewGroup list, String text) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Returns null when no child shows the text.
        return null;
    }

    private static void click(ListView list, int position) {
        // Uses the position as both the position and the id. The child index matches the position
        // only while the list shows its first rows.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static void touch(View v, int action) {
        // Sends a single event at the view's center, with down time and event time both 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /** The address of the stream the radio service plays. */
    private static String media(VLcRadioService service) {
        // Reads the uri of the media set on the service's libvlc player.
        Object media = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "mediaPlayer"), "media");
        return ReflectionHelpers.getField(media, "uri").toString();
    }

    /** The drawable on the notification's play/pause button. */
    private static int notificationIcon() {
        Context app = RuntimeEnvironment.getApplication();
        // The radio notification is posted with id 0x111. Its content view is inflated into a
        // FrameLayout to read which resource the play/pause button's drawable came from.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0x111);
        assertNotNull(n);
        View view = n.contentView.apply(app, new FrameLayout(app));
        return shadowOf(((ImageView) view.findViewById(R.id.radio_notification_pause_play)).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> history() {
        // The radio history as the server stored it under this key, a list of string maps.
        return (List<Map<String, String>>) host.server.cms.get("live_radiohistory");
    }
}
