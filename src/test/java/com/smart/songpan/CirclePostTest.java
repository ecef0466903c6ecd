/*
 * Drives the app end to end under Robolectric through the CircleTest helper and its AppHost. Each
 * test starts the app with saved credentials, opens a posting screen from a zone or directly,
 * gives it media, and then waits on toasts, screen contents or the server's data. The picker lists
 * what MediaStoreProvider's static uri and paths hold, so media() must run before the picker
 * opens. App time moves only inside host run and runUntil calls, and pick passes the picker's
 * result back to the waiting screen itself.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.UploadAllActivity;
import com.smart.songpan.activity.UploadImgActivity;
import com.smart.songpan.activity.UploadVodActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Posting to a circle zone (pictures through the picker, a picked or recorded video) and posting a help request. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    /**
     * A new CircleTest for each test instance; every wait and every lookup of the top activity
     * goes through its host().
     */
    private final CircleTest app = new CircleTest();

    @Test
    public void aPostWithPicturesIsUploadedPublishedAndShownInTheZone() throws Exception {
        String[] pictures = {file("news1.png"), file("news2.png")};
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures);
        CircleFragment zone = zone(app.startMain("songpan", "123456"));
        UploadImgActivity upload = (UploadImgActivity) choose(zone, R.id.upload_type_img);
        upload.upload.performClick();
        // With neither text nor a picture, publishing is refused with a toast before anything is
        // uploaded.
        assertEquals("请输入内容或者选择图片", ShadowToast.getTextOfLatestToast());

        upload.input_circle.setText("牦牛肉干");
        // Clicking the first cell must bring up the picker, since pick waits for BoxingActivity to
        // be on top.
        upload.noScrollgridview.performItemClick(upload.noScrollgridview.getChildAt(0), 0, 0);
        pick(upload, 2);
        assertEquals(2, upload.mediaList.size());
        upload.upload.performClick();
        waitForToast("上传成功");
        // A successful post clears the input.
        assertEquals("", upload.input_circle.getText().toString());

        upload.finish();
        View row = refreshed(zone, "牦牛肉干");
        GridView grid = row.findViewById(R.id.circle_gridviwe);
        assertEquals(2, grid.getAdapter().getCount());
        // The items are the URLs the server stored under its files/ path, not the local file
        // paths.
        assertTrue(((String) grid.getAdapter().getItem(0)).startsWith(app.host().server.url() + "files/"));
    }

    @Test
    public void aVideoPostIsUploadedPublishedAndPlaysFromTheZone() throws Exception {
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{file("tv.png")});
        CircleFragment zone = zone(app.startMain("songpan", "123456"));
        UploadVodActivity upload = (UploadVodActivity) choose(zone, R.id.upload_type_video);
        upload.findViewById(R.id.upload_vod_publish).performClick();
        // Without a chosen video, publishing only shows a toast.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.upload_vod_input)).setText("松潘灯会");
        upload.findViewById(R.id.upload_vod_pick).performClick();
        pick(upload, 1);
        upload.findViewById(R.id.upload_vod_publish).performClick();
        waitForToast("上传成功");
        // After the upload the screen finishes itself.
        assertTrue(upload.isFinishing());

        View row = refreshed(zone, "松潘灯会");
        assertTrue(row.findViewById(R.id.rl_video).isShown());
    }

    /**
     * 2 s of app time is below the 3-second minimum named by the toast, so that take is rejected
     * and the camera stays open; the 4 s take is accepted.
     */
    @Test
    @Config(shadows = ShadowRecorderDevice.class)
    public void aRecordingShorterThanTheShortestIsDroppedALongerOneIsPosted() throws Exception {
        CircleFragment zone = zone(app.startMain("songpan", "123456"));
        UploadVodActivity upload = (UploadVodActivity) choose(zone, R.id.upload_type_video);
        upload.findViewById(R.id.upload_vod_record).performClick();
        app.host().runUntil(() -> app.host().top() instanceof VideoCameraActivity);
        VideoCameraActivity camera = (VideoCameraActivity) app.host().top();
        View record = camera.findViewById(R.id.video_camera_record);
        record.performClick();
        app.host().run(2000);
        record.performClick();
        assertEquals("录制时间不能少于3秒", ShadowToast.getTextOfLatestToast());
        assertTrue(!camera.isFinishing());

        record.performClick();
        app.host().run(4000);
        // 4 s shows as 00:04. Stopping then sets result code 3, which is handed to the upload
        // screen as its activity result, and the screen then shows an .mp4 path.
        assertEquals("00:04", ((TextView) camera.findViewById(R.id.video_camera_time)).getText().toString());
        record.performClick();
        assertEquals(3, shadowOf(camera).getResultCode());
        shadowOf(upload).receiveResult(camera.getIntent(), 3, shadowOf(camera).getResultIntent());
        assertTrue(((TextView) upload.findViewById(R.id.upload_vod_content)).getText().toString().endsWith(".mp4"));
    }

    @Test
    public void aRequestPostedWithAPictureShowsToItsAuthorWithoutFollowing() throws Exception {
        app.startMain("guest", "654321");
        // send_string help opens the screen for a help request. The picture is given as the
        // picker's result, without opening the picker.
        UploadImgActivity upload = app.open(UploadImgActivity.class, new Intent().putExtra("send_string", "help"));
        upload.input_circle.setText("漳腊路口积水");
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(file("news3.png")));
        upload.onActivityResult(UploadImgActivity.PIC_SELECT_RESULT, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        upload.upload.performClick();
        waitForToast("上传成功");

        java.util.List<?> helps = (java.util.List<?>) app.host().server.cms.get("circle_helps");
        // The last entry of the server's circle_helps is the one just posted, and its id opens the
        // detail screen.
        int id = ((Number) ((java.util.Map<?, ?>) helps.get(helps.size() - 1)).get("id")).intValue();
        HelpInfoActivity help = app.open(HelpInfoActivity.class, new Intent().putExtra("send_int", id));
        // The title turns to the author's name once the detail has loaded. The author sees the
        // status 未处理 and no follow button.
        app.host().runUntil(() -> "guest".equals(help.title.getText().toString()));
        assertEquals("未处理", help.myhelp_finishs.getText().toString());
        assertEquals(View.GONE, help.myhelp_follow.getVisibility());
        assertTrue(((String) help.myhelp_gridviwe.getAdapter().getItem(0)).startsWith(app.host().server.url() + "files/"));
    }

    @Test
    public void publishingContentOffersTheZonesAndOnlyVideoInAVideoZone() throws Exception {
        MainActivity main = app.startMain("songpan", "123456");
        UploadAllActivity first = app.open(UploadAllActivity.class, new Intent());
        // The three zones must have loaded before the first one is tapped.
        app.host().runUntil(() -> ((ViewGroup) first.findViewById(R.id.upload_all_zones)).getChildCount() == 3);
        ((ViewGroup) first.findViewById(R.id.upload_all_zones)).getChildAt(0).performClick();
        app.host().run(300);
        // turned while the choices show, the screen shows them again as they were
        UploadAllActivity all = app.host().recreate(first);
        app.host().run(300);
        View shown = ((DialogFragment) all.getSupportFragmentManager().findFragmentByTag("upload")).getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.upload_type_img).getVisibility());
        shown.findViewById(R.id.upload_type_cancel).performClick();

        ViewGroup zones = all.findViewById(R.id.upload_all_zones);
        app.host().runUntil(() -> zones.getChildCount() == 3);
        // The second zone offers only video. Choosing it opens UploadVodActivity with send_int 12.
        zones.getChildAt(1).performClick();
        app.host().run(300);
        View dialog = ((DialogFragment) all.getSupportFragmentManager().findFragmentByTag("upload")).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.upload_type_img).getVisibility());
        dialog.findViewById(R.id.upload_type_video).performClick();
        app.host().run(300);
        assertEquals(12, ((UploadVodActivity) app.host().top()).getIntent().getIntExtra("send_int", 0));

        // the 互动 tab shows its own post button, for the zone on screen
        app.host().top().finish();
        FragmentCircle circle = app.openCircle(main);
        assertEquals(View.VISIBLE, main.main_right.getVisibility());
        // main_right is the 互动 tab's post button; the video screen it opens carries the id of the
        // zone now on the pager.
        main.main_right.performClick();
        app.host().run(300);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upload")).getView()
                .findViewById(R.id.upload_type_video).performClick();
        app.host().run(300);
        assertEquals(circle.getmColInfoList().getData().get(circle.mViewPager.getCurrentItem()).getId(),
                ((UploadVodActivity) app.host().top()).getIntent().getIntExtra("send_int", 0));
    }

    /** The zone 晒美食 of the 互动 tab. */
    private CircleFragment zone(MainActivity main) throws Exception {
        FragmentCircle circle = app.openCircle(main);
        // Page 2 is 晒美食, and the 300 ms lets the page settle before its fragment is fetched.
        circle.mViewPager.setCurrentItem(2);
        app.host().run(300);
        return CircleTest.page(circle, 2);
    }

    /** Taps the zone's post button and the kind of post; the screen that opens. */
    private Activity choose(CircleFragment zone, int kind) throws Exception {
        zone.circle_upload.performClick();
        app.host().run(300);
        // The type dialog is a child fragment of the zone, tagged upload.
        DialogFragment dialog = (DialogFragment) zone.getChildFragmentManager().findFragmentByTag("upload");
        dialog.getView().findViewById(kind).performClick();
        app.host().run(300);
        return app.host().top();
    }

    /** Picks the first count tiles in the picker and hands its result back as the host does. */
    private void pick(Activity screen, int count) throws Exception {
        app.host().runUntil(() -> app.host().top() instanceof BoxingActivity);
        BoxingActivity picker = (BoxingActivity) app.host().top();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        // Waits until the grid shows at least count tiles and the adapter's last item is loaded.
        app.host().runUntil(() -> grid.getChildCount() >= count && grid.getAdapter().getItem(grid.getAdapter().getCount() - 1) != null);
        // The last count tiles are taken, so 5 tiles with count 2 pick positions 3 and 4. The loop
        // stops early if a selection finishes the picker by itself.
        int first = grid.getAdapter().getCount() - count;
        for (int i = first; i < first + count && !picker.isFinishing(); i++) grid.performItemClick(grid.getChildAt(i), i, i);
        if (!picker.isFinishing()) {
            // Otherwise the button whose text begins with 完成 confirms the selection.
            find(picker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        }
        // The picker's result code and intent are handed to the waiting screen through its shadow.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Pulls the zone to refresh; its first row, once it shows the text. */
    private View refreshed(CircleFragment zone, String text) throws Exception {
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(zone.mRefreshLayout, "mListener")).onRefresh();
        // The refresh is triggered by calling SwipeRefreshLayout's private mListener directly. The
        // wait ends when the first row's visible texts contain the text, so the new post must be
        // on top.
        app.host().runUntil(() -> zone.mRecyclerView.getChildCount() > 0 && AppHost.texts(zone.mRecyclerView.getChildAt(0)).contains(text));
        return zone.mRecyclerView.getChildAt(0);
    }

    private void waitForToast(String text) throws Exception {
        app.host().runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    /** The first view of the type (whose text begins so, if given). */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Searches depth first in child order and returns the first match, or null if there is
        // none. The text check is made only when a text is given.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A copy of a picture of the stand-in's data on the device. */
    private static String file(String name) throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Copies from stubs/data/img into the app's cache dir, replacing any earlier copy, and
        // returns the copy's path for the media store to list.
        Files.copy(new File("stubs/data/img/" + name).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy.getPath();
    }

    /** The device's media store lists these files. */
    private static void media(Uri uri, String[] paths) {
        MediaStoreProvider.uri = uri;
        MediaStoreProvider.paths = paths;
        // Registers the provider under the MediaStore authority, so the app's media queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The media store's pictures or videos: their paths. */
    public static class MediaStoreProvider extends ContentProvider {
        static Uri uri;
        static String[] paths;

        @Override
        public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
            // Each row holds one value, the path, under the caller's projection. A query for any
            // other uri gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (u.equals(uri)) for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Only query is used; the other methods answer nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues values) { return null; }
        @Override public int delete(Uri u, String selection, String[] args) { return 0; }
        @Override public int update(Uri u, ContentValues values, String selection, String[] args) { return 0; }
    }
}
