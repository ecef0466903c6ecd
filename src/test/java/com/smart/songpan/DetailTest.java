/*
 * Drives the app's detail screens end to end under Robolectric, from a fresh start of the main
 * screen to the article, video, picture, web and share views. Each test builds a new AppHost
 * through startMain, can log in, searches from MainActivity, taps a result row and then acts on
 * the opened activity. After each action the test waits with host.run or host.runUntil for the
 * looper and the server replies to settle. The helpers build on one another: openArticle chains
 * startMain, search and open, while row, find and commentRow locate list rows by their exact
 * visible text. pick and send drive the comment DialogFragments that the activity registers under
 * a tag.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.songpan.activity.*;
import com.smart.songpan.adapter.section.CommentAdapter_News;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.NewslistFragment;
import com.smart.songpan.fragment.ReplyDialogFragment;
import com.smart.songpan.fragment.ShopFragment;
import com.smart.songpan.vlcplayer.Vlc_VideoLiveActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The news and video detail pages, pictures, web pages, sharing and push, from the start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Replaced by every startMain call. Every test reaches startMain directly or through
     * openArticle before tearDown uses this field.
     */
    private AppHost host;

    /** Lets ButterKnife's click switch (one for the JVM) turn on again. */
    @After
    public void tearDown() throws Exception {
        host.run(200);
    }

    @Test
    public void articleShowsBodyRelatedNewsAndTakesLikesAndFavourites() throws Exception {
        // Logs in first, because the like and favourite buttons refuse a guest, as the login test
        // below shows.
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        // the user's own like and favourite come by a call of their own
        host.runUntil(() -> AppHost.texts(detail.mRvComment).contains("黄龙景区开展冬季安全检查") && AppHost.field(detail, "mDigg") != null);
        List<String> texts = AppHost.texts(detail.mRvComment);
        assertTrue(texts.contains("松潘县融媒体中心"));
        // The list itself is the failure message, so a failed match prints every row text. The
        // read count must be "阅" followed by digits, and the number after that one character must
        // exceed 120.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("阅\\d+") && Integer.parseInt(t.substring(1)) > 120));
        // The body is loaded as HTML data rather than by URL, so its text and picture addresses
        // are read from the last loadDataWithBaseURL call. The picture address is expected to be
        // rebuilt against host.server.url().
        String body = shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("古城管理处增派人员疏导交通"));
        assertTrue(body.contains(host.server.url() + "img/news1.png"));

        // Each tap changes the selected state only once the server replies, so every tap waits for
        // its state. Two taps on each button return it to unselected.
        detail.news_digg.performClick();
        host.runUntil(() -> detail.news_digg.isSelected());
        detail.news_digg.performClick();
        host.runUntil(() -> !detail.news_digg.isSelected());
        detail.news_fav.performClick();
        host.runUntil(() -> detail.news_fav.isSelected());
        detail.news_fav.performClick();
        host.runUntil(() -> !detail.news_fav.isSelected());
    }

    @Test
    public void anArticleThatFailsToLoadComesOnRetry() throws Exception {
        MainActivity main = startMain("", "");
        search(main, "松潘古城", "松潘古城迎来旅游旺季");
        // Makes the detail call fail for the first open. restore sits in a finally so that a
        // failed wait still re-enables the path.
        AppHost.drop("news/getnewsdetail");
        try {
            row(shown(main).getView(), "松潘古城迎来旅游旺季").performClick();
            host.runUntil(() -> host.top() instanceof NewsDetailActivity
                    && AppHost.texts(((NewsDetailActivity) host.top()).stateView).contains("网络出错，点击重试"));
        } finally {
            AppHost.restore();
        }
        NewsDetailActivity detail = (NewsDetailActivity) host.top();
        // The retry target is the state view's first child. With the path restored, the reload
        // succeeds, the state view goes GONE and the title appears in the list header.
        detail.stateView.getChildAt(0).performClick();
        host.runUntil(() -> detail.stateView.getVisibility() == View.GONE && AppHost.texts(detail.mRvComment).contains("松潘古城迎来旅游旺季"));
    }

    @Test
    public void commentsWithPicturesLikesAndDeletion() throws Exception {
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        View liked = commentRow(detail.mRvComment, "古城太美了，下次还来");
        TextView likes = liked.findViewById(R.id.tv_like_count);
        // Tapping the like count should raise this comment's count to 4 once the server accepts
        // the like, with a success toast.
        likes.performClick();
        host.runUntil(() -> likes.getText().toString().equals("4"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        // Deleting asks for confirmation, so the positive button of the latest AlertDialog is
        // pressed. find returns null once the row has left the list.
        commentRow(detail.mRvComment, "节假日人真多").findViewById(R.id.comment_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && find(detail.mRvComment, "节假日人真多") == null);

        // Opens the comment dialog tagged "comment". The 300 ms run lets the fragment transaction
        // commit before pick looks the dialog up by its tag.
        detail.findViewById(R.id.tv_comment).performClick();
        host.run(300);
        pick(detail, "comment");
        send(detail, "comment", "雪后的古城很安静");
        host.runUntil(() -> "已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // host.server.cms.calls records each path the app called. The upload path here shows that
        // the picked pictures went up with the comment.
        assertTrue(host.server.cms.calls.contains("cmsupload/upload/uploadzone"));

        // After going back, the same article is reopened from the main screen, which is the second
        // entry in host.started. The reload shows the submitted comment, and its delete button is
        // visible because it belongs to the logged-in user.
        detail.onBackPressed();
        NewsDetailActivity again = (NewsDetailActivity) open((MainActivity) host.started.get(1).get(), "松潘古城迎来旅游旺季", NewsDetailActivity.class);
        View mine = commentRow(again.mRvComment, "雪后的古城很安静");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_delete).getVisibility());
        opensUploadedPicture(mine);
    }

    @Test
    public void repliesAreLikedPostedWithAPictureAndDeleted() throws Exception {
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        commentRow(detail.mRvComment, "古城太美了，下次还来").findViewById(R.id.comment_reply).performClick();
        host.run(300);
        // The reply dialog is registered under its class's simple name.
        ReplyDialogFragment reply = (ReplyDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment");
        host.runUntil(() -> AppHost.texts(reply.mRecyclerView).contains("欢迎再来松潘"));
        TextView likes = row(reply.mRecyclerView, "欢迎再来松潘").findViewById(R.id.tv_like_count);
        // The starting count is kept as text. One tap must raise it by one, e.g. "2" to "3", and a
        // second tap must bring it back with the "已取消" toast.
        String before = likes.getText().toString();
        likes.performClick();
        host.runUntil(() -> likes.getText().toString().equals(String.valueOf(Integer.parseInt(before) + 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        likes.performClick();
        host.runUntil(() -> likes.getText().toString().equals(before));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        // The reply dialog's input opens a second comment dialog, tagged "reply", over the
        // activity.
        reply.tv_comment.performClick();
        host.run(300);
        pick(detail, "reply");
        send(detail, "reply", "谢谢推荐");
        host.runUntil(() -> AppHost.texts(reply.mRecyclerView).contains("谢谢推荐"));
        View mine = row(reply.mRecyclerView, "谢谢推荐");
        opensUploadedPicture(mine);
        // Closes the picture viewer that opensUploadedPicture opened, so the reply list is in
        // front again before its delete button is tapped.
        host.top().finish();
        host.run(300);
        mine.findViewById(R.id.comment_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && find(reply.mRecyclerView, "谢谢推荐") == null);
    }

    @Test
    public void videoPlaysFullScreenAndBackAndStopsTheRadio() throws Exception {
        MainActivity main = startMain("songpan", "123456");
        // A created and bound radio service is set as the app's audio service. Opening a video
        // should make that service stop itself, which isStoppedBySelf checks.
        ServiceController<BaseNewsAudioService> radio = Robolectric.buildService(BaseNewsAudioService.class).create();
        radio.get().onBind(new Intent());
        MyApplication.setAudioService(radio.get());
        search(main, "夜景", "视频：松潘古城夜景");
        VodDetailActivity vod = (VodDetailActivity) open(main, "视频：松潘古城夜景", VodDetailActivity.class);
        host.runUntil(() -> AppHost.texts(vod.mRvComment).contains("松潘电视台"));
        // Besides loading the list, this fails the test if the comment never shows.
        commentRow(vod.mRvComment, "夜景真漂亮");
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());

        ((ViewGroup) vod.mPlayerView).getChildAt(3).performClick();
        VideoView video = (VideoView) ((ViewGroup) vod.mPlayerView).getChildAt(0);
        assertEquals(host.server.url() + "video/1005.mp4", shadowOf(video).getVideoPath());
        // Full screen forces landscape. Back while in full screen only leaves full screen and
        // returns to portrait; it must not finish the activity.
        find(vod.mPlayerView, "全屏").performClick();
        assertTrue(vod.mPlayerView.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, vod.getRequestedOrientation());
        vod.onBackPressed();
        assertFalse(vod.mPlayerView.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, vod.getRequestedOrientation());
        assertFalse(vod.isFinishing());
    }

    @Test
    public void commentsComeFiveAPage() throws Exception {
        // Runs as a guest, since reading comments does not need a login.
        NewsDetailActivity detail = openArticle("", "", "松潘古城", "松潘古城迎来旅游旺季");
        CommentAdapter_News adapter = (CommentAdapter_News) detail.mRvComment.getAdapter();
        // rows: the header (article and related news), the comments, the footer
        host.runUntil(() -> adapter.getItemCount() == 1 + 5 + 1);
        // The total count shown must lie between 6 and 10, which makes exactly two pages. With 8
        // comments, the first page gives 1 + 5 + 1 = 7 items and the second gives 1 + 8 + 1 = 10.
        int total = Integer.parseInt(((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        assertTrue(total > 5 && total <= 10);
        // A large scroll reaches the footer, which asks for the next page. A second scroll past
        // the full list shows the footer's no-more text.
        detail.mRvComment.scrollBy(0, 100000);
        host.runUntil(() -> adapter.getItemCount() == 1 + total + 1);
        detail.mRvComment.scrollBy(0, 100000);
        host.runUntil(() -> find(detail.mRvComment, "没有更多数据了") != null);
    }

    @Test
    public void withoutLoginActionsOpenLoginAndShortCommentsAreRefused() throws Exception {
        NewsDetailActivity detail = openArticle("", "", "松潘古城", "松潘古城迎来旅游旺季");
        detail.findViewById(R.id.tv_comment).performClick();
        host.run(300);
        // The length check comes before the login check: a single character is refused for its
        // length, while two or more characters reach the login refusal and open UserLoginActivity.
        send(detail, "comment", "好");
        assertEquals("评论字数不能小于两个字", ShadowToast.getTextOfLatestToast());
        send(detail, "comment", "很好的报道");
        assertEquals("登陆后才能评论", ShadowToast.getTextOfLatestToast());
        host.runUntil(() -> host.top() instanceof UserLoginActivity);
        detail.news_digg.performClick();
        assertEquals("登陆后才能点赞", ShadowToast.getTextOfLatestToast());
        // Lets the click switch turn on again, so the favourite tap is taken right after the like
        // tap.
        host.run(100);
        detail.news_fav.performClick();
        assertEquals("登陆后才能收藏", ShadowToast.getTextOfLatestToast());
        // Without a login, the refused like leaves the button unselected.
        assertFalse(detail.news_digg.isSelected());
    }

    @Test
    public void articleAndGalleryPicturesOpenAndSwipe() throws Exception {
        NewsDetailActivity detail = openArticle("", "", "松潘古城", "松潘古城迎来旅游旺季");
        WebView body = detail.findViewById(R.id.wv_content);
        String[] urls = {host.server.url() + "img/news1.png", host.server.url() + "img/news2.png"};
        ((NewsDetailHeaderView.JSInterface) shadowOf(body).getJavascriptInterface("imagelistner")).openImage(urls, 1);
        host.runUntil(() -> host.top() instanceof ScanPictureActivity);
        Activity pictures = host.top();
        ViewPager pager = pictures.findViewById(R.id.scan_picture_pager);
        // The viewer opens at the given index. Its label is the index plus one over the count, so
        // index 1 of 2 reads "2/2" and index 0 reads "1/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.scan_picture_index)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) pictures.findViewById(R.id.scan_picture_index)).getText().toString());

        MainActivity main = (MainActivity) host.started.get(1).get();
        search(main, "图集", "图集：松潘古城雪景");
        Activity gallery = open(main, "图集：松潘古城雪景", NewsScanPicActivity.class);
        TextView index = gallery.findViewById(R.id.news_scan_pic_index);
        // The gallery label starts at "1/3" once its three pictures load, and moving the pager to
        // item 2 makes it "3/3".
        host.runUntil(() -> index.getText().toString().equals("1/3"));
        assertTrue(AppHost.texts(gallery.getWindow().getDecorView()).contains("古城雪景"));
        ((ViewPager) gallery.findViewById(R.id.news_scan_pic_pager)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void webItemsAndColumnsOpenTheirAddress() throws Exception {
        MainActivity main = startMain("", "");
        search(main, "攻略", "话题：松潘古城旅游攻略");
        // A topic item opens ShowWapActivity, which loads its web address directly.
        Activity page = open(main, "话题：松潘古城旅游攻略", ShowWapActivity.class);
        assertEquals("http://wap.songpan.example/topic/1007.html",
                shadowOf((WebView) page.findViewById(R.id.show_wap_webview)).getLastLoadedUrl());

        ((View) main.mMainBottomRG.getTitleView(3).getParent()).performClick();
        host.runUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShopFragment));
        RecyclerView columns = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopFragment).findFirst().get().getView().findViewById(R.id.recycle);
        // The column list needs at least three entries. Its last entry is scrolled into view and
        // tapped. The second ShowWapActivity is told apart from the first by identity.
        host.runUntil(() -> columns.getAdapter().getItemCount() >= 3);
        columns.scrollToPosition(columns.getAdapter().getItemCount() - 1);
        host.run(300);
        columns.getChildAt(columns.getChildCount() - 1).performClick();
        host.runUntil(() -> host.top() instanceof ShowWapActivity && host.top() != page);
        assertEquals("http://wap.songpan.example/travel/",
                shadowOf((WebView) host.top().findViewById(R.id.show_wap_webview)).getLastLoadedUrl());
    }

    @Test
    public void shareSheetReportsAndHandsTheLinkToEachSdk() throws Exception {
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        // Climbs from the web view to the enclosing NewsDetailHeaderView, which owns the
        // ShareTools instance.
        View header = detail.findViewById(R.id.wv_content);
        while (!(header instanceof NewsDetailHeaderView)) header = (View) header.getParent();
        ShareTools share = ((NewsDetailHeaderView) header).myshare;
        List<Object> handed = new ArrayList<>();
        // The WeChat API is wrapped so its requests are recorded and still passed on. The Weibo
        // API gets a recorder with no real object, so it only records.
        AppHost.field(share, "api", recorder(IWXAPI.class, handed, (IWXAPI) AppHost.field(share, "api")));
        AppHost.field(share, "mWBAPI", recorder(IWBAPI.class, handed, null));
        // Makes the package manager report this package as installed on the device.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(detail.getPackageManager()).installPackage(weibo);
        String link = "http://www.news-portal.example/Show/news?infoid=1001";
        // Calls of the share-report path made before this point. The five sheet choices below must
        // each add one.
        int reports = Collections.frequency(host.server.cms.calls, "news/sharenews");

        choose(detail, R.id.view_share_weixin);
        // Recorded entries: the session request is index 0 and the real API's answer is index 1.
        // The timeline request is index 2 and its answer is index 3. Weibo, with no real API, adds
        // only its message at index 4.
        SendMessageToWX.Req chat = (SendMessageToWX.Req) handed.get(0);
        assertEquals(link, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(true, handed.get(1)); // under Robolectric the SDK's start of WeChat goes through
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        choose(detail, R.id.view_share_weixinfriend);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) handed.get(2)).scene);
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        choose(detail, R.id.view_share_qq);
        // The QQ choices are read from the mTencent object's last share, not from the recorder.
        assertEquals(link, share.mTencent.getLastShare().getString("targetUrl"));
        choose(detail, R.id.share_qqzone);
        assertEquals(1, share.mTencent.getLastShare().getInt("req_type"));
        choose(detail, R.id.view_share_sina);
        assertEquals(link, ((WeiboMultiMessage) handed.get(4)).textObject.actionUrl);
        host.runUntil(() -> Collections.frequency(host.server.cms.calls, "news/sharenews") == reports + 5);

        // Kept so the next check can show that the header's QQ icon makes a new share rather than
        // leaving the last one.
        Object zone = share.mTencent.getLastShare();
        // Lets the click switch turn on again before the header icon is tapped.
        host.run(100);
        header.findViewById(R.id.share_icon3).performClick(); // the header's own QQ icon
        assertTrue(share.mTencent.getLastShare() != zone);
        assertEquals(link, share.mTencent.getLastShare().getString("targetUrl"));
        choose(detail, R.id.view_share_sms);
        // The SMS choice opens a chooser. The wrapped intent's text is the title followed directly
        // by the link.
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sms.getAction());
        assertEquals("松潘古城迎来旅游旺季" + link, ((Intent) sms.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushClickOpensTheItemItNames() throws Exception {
        startMain("", "");
        // Shown by the waits below: mtype 0 opens the article with the given id and mtype 1 opens
        // the video with it. Another mtype carrying a url opens the live screen with that url, and
        // a payload without an id leads to SplashActivity.
        push("{\"id\":1002,\"mtype\":0}");
        host.runUntil(() -> host.top() instanceof NewsDetailActivity
                && AppHost.texts(((NewsDetailActivity) host.top()).mRvComment).contains("黄龙景区开展冬季安全检查"));
        push("{\"id\":1005,\"mtype\":1}");
        host.runUntil(() -> host.top() instanceof VodDetailActivity);
        assertEquals(1005, host.top().getIntent().getIntExtra("send_int", -1));
        push("{\"id\":7,\"mtype\":999,\"url\":\"live/tv1.m3u8\"}");
        host.runUntil(() -> host.top() instanceof Vlc_VideoLiveActivity);
        assertEquals("live/tv1.m3u8", ((EbNewBean.EbNew.LiveBean) host.top().getIntent().getSerializableExtra("data")).getLiveurl());
        push("{\"mtype\":0}");
        host.runUntil(() -> host.top() instanceof SplashActivity);
    }

    /** Baidu push reports a click on a notification. */
    private void push(String custom) throws Exception {
        // Sent as a broadcast with the action and extras that the push receiver reads. The 100 ms
        // run lets the broadcast be delivered and the click handled.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                        .putExtra(PushMessageReceiver.EXTRA_METHOD, "onNotificationClicked")
                        .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, custom));
        host.run(100);
    }

    /** Opens the share sheet and taps the choice. */
    private void choose(NewsDetailActivity detail, int choice) throws Exception {
        // Lets the click switch turn on again after the previous tap. After a choice the sheet
        // must have closed.
        host.run(100);
        detail.findViewById(R.id.news_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An SDK object that keeps each request it gets (and the real one's answer). */
    private static <T> T recorder(Class<T> type, List<Object> handed, T real) {
        // Only sendReq and shareMessage are recorded; any other method returns null without
        // reaching the real object. A call with three arguments records its middle argument, other
        // calls their first. When a real object is given, the call is forwarded and its answer
        // recorded after the request.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (!method.getName().equals("sendReq") && !method.getName().equals("shareMessage")) return null;
            handed.add(args[args.length == 3 ? 1 : 0]);
            if (real == null) return null;
            Object answer = method.invoke(real, args);
            handed.add(answer);
            return answer;
        }));
    }

    /** Taps the picture button of the comment dialog with the tag; the picker answers with two pictures. */
    private void pick(NewsDetailActivity detail, String tag) throws Exception {
        // Waits 300 ms after the tap so the picker request has been started before its result is
        // delivered.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.comment_pic).performClick();
        host.run(300);
        // One picture is a copy of news2.png in a temporary file and the other is news1.png
        // itself. Both are read from stubs/data/img, relative to the working directory.
        File picture = File.createTempFile("snow", ".png");
        Files.copy(new File("stubs/data/img/news2.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(picture.getPath()));
        picked.add(new ImageMedia(new File("stubs/data/img/news1.png").getAbsolutePath()));
        // Delivers the result as if the picker activity had returned the two pictures under
        // Boxing.EXTRA_RESULT.
        shadowOf(detail).receiveResult(new Intent(detail, BoxingActivity.class),
                Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
    }

    /** Taps the picture of the comment's row: the viewer shows the two files uploaded with it. */
    private void opensUploadedPicture(View row) throws Exception {
        row.findViewById(R.id.comment_img).performClick();
        host.runUntil(() -> host.top() instanceof ScanPictureActivity);
        ViewPager pager = host.top().findViewById(R.id.scan_picture_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page's content description holds its address, which must be under the server's
        // files/ path.
        String shown = pager.getChildAt(0).getContentDescription().toString();
        assertTrue(shown, shown.startsWith(host.server.url() + "files/"));
    }

    /** Types the text into the comment dialog with the tag and sends it. */
    private void send(NewsDetailActivity detail, String tag, String text) throws Exception {
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.getDialog().findViewById(R.id.comment_input)).setText(text);
        dialog.getDialog().findViewById(R.id.comment_send).performClick();
        host.run(300);
    }

    /** The row of the comment with the text, scrolled into view. */
    private View commentRow(RecyclerView list, String text) throws Exception {
        // More than two items means the list holds at least one comment besides its header and
        // footer. Each position is then scrolled to in turn, because only laid-out rows can be
        // found.
        host.runUntil(() -> list.getAdapter().getItemCount() > 2);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(100);
            if (find(list, text) != null) return row(list, text);
        }
        throw new AssertionError("no comment " + text);
    }

    private NewsDetailActivity openArticle(String name, String password, String keyword, String title) throws Exception {
        MainActivity main = startMain(name, password);
        search(main, keyword, title);
        return (NewsDetailActivity) open(main, title, NewsDetailActivity.class);
    }

    private void search(MainActivity main, String keyword, String title) throws Exception {
        // Focuses the search field and lets it settle before the keyword is typed and the search
        // button is tapped.
        main.top_search.requestFocus();
        host.run(300);
        main.top_search.setText(keyword);
        main.mian_search.performClick();
        // Waits until the container shows the news list fragment with the expected title among its
        // rows.
        host.runUntil(() -> shown(main) instanceof NewslistFragment && AppHost.texts(shown(main).getView()).contains(title));
    }

    /** Taps the item of the results with the title; the screen it opens. */
    private Activity open(MainActivity main, String title, Class<? extends Activity> screen) throws Exception {
        row(shown(main).getView(), title).performClick();
        // A screen that is finishing does not count. For an article, the wait also lasts until its
        // title shows in the comment list's header.
        host.runUntil(() -> screen.isInstance(host.top()) && !host.top().isFinishing());
        if (host.top() instanceof NewsDetailActivity) {
            host.runUntil(() -> AppHost.texts(((NewsDetailActivity) host.top()).mRvComment).contains(title));
        }
        return host.top();
    }


    private MainActivity startMain(String name, String password) throws Exception {
        host = new AppHost();
        MainActivity main = host.startMain(name, password);
        // Only when a name is given, waits until the app holds a logged-in user. The extra 300 ms
        // then lets the main screen's first loads finish.
        if (!name.isEmpty()) host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        host.run(300);
        return main;
    }

    /** The fragment MainActivity shows in its container. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment that is added, not hidden and placed in main_fl, or null
            // if none is.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_fl) return f;
        }
        return null;
    }

    /** The row of a list that shows the text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Searches depth first in child order, skipping any view that is not VISIBLE along with
        // its subtree. It matches a TextView whose whole text equals the given text.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
