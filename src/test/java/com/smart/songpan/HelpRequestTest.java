package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.songpan.activity.UploadImgActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help requests: posted through UploadImgActivity with type "help", shown and followed in HelpInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class HelpRequestTest {

    private final CircleTest app = new CircleTest();

    @Test
    public void anotherUserSeesTheRequestPlaysItsVideoAndFollowsAndUnfollowsIt() throws Exception {
        app.startMain("songpan", "123456");
        HelpInfoActivity help = open(HelpInfoActivity.class, new Intent().putExtra("send_int", 31));
        app.host().runUntil(() -> "guest".equals(help.title.getText().toString()));
        assertEquals("已处理", help.myhelp_finishs.getText().toString());
        assertEquals("松潘融媒:已联系供电所修复", help.myhelp_reply.getText().toString());
        assertEquals(2, ((GridView) help.myhelp_gridviwe).getAdapter().getCount());
        assertEquals("0人关注", help.myhelp_follows.getText().toString());

        help.rl_video.performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        VideoView view = video.findViewById(R.id.play_video_view);
        assertEquals(app.host().server.url() + "img/tv.png", shadowOf(view).getVideoURIString());

        help.myhelp_follow.performClick();
        app.host().runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", help.myhelp_follows.getText().toString());
        help.myhelp_follow.performClick();
        app.host().runUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0人关注", help.myhelp_follows.getText().toString());
    }

    @Test
    public void aRequestPostedWithAPictureShowsToItsAuthorWithoutFollowing() throws Exception {
        app.startMain("guest", "654321");
        UploadImgActivity upload = open(UploadImgActivity.class, new Intent().putExtra("send_string", "help"));
        upload.input_circle.setText("漳腊路口积水");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "help.png");
        java.nio.file.Files.copy(new File("stubs/data/img/news3.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(picture.getPath()));
        upload.onActivityResult(UploadImgActivity.PIC_SELECT_RESULT, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        upload.upload.performClick();
        app.host().runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        HelpInfoActivity help = open(HelpInfoActivity.class, new Intent().putExtra("send_int", 32));
        app.host().runUntil(() -> "guest".equals(help.title.getText().toString()));
        assertEquals("未处理", help.myhelp_finishs.getText().toString());
        assertEquals(View.GONE, help.myhelp_follow.getVisibility());
        assertEquals(View.GONE, help.myhelp_replyview.getVisibility());
        assertTrue(((String) help.myhelp_gridviwe.getAdapter().getItem(0)).startsWith(app.host().server.url() + "files/"));
    }

    /** Opens a screen nothing in the app starts, as a host would. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        app.host().started.add(c);
        return c.get();
    }
}
