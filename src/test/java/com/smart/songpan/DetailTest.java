package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.PreferencesHelper;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.NewslistFragment;
import com.smart.songpan.fragment.ReplyDialogFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The news and video detail pages, pictures, web pages, sharing and push, from the start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private AppHost host;

    @Test
    public void anArticleShowsItsBodyRelatedNewsAndCommentsAndTakesLikesAndFavourites() throws Exception {
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        host.runUntil(() -> AppHost.texts(detail.mRvComment).contains("黄龙景区开展冬季安全检查"));
        java.util.List<String> texts = AppHost.texts(detail.mRvComment);
        assertTrue(texts.contains("松潘古城迎来旅游旺季"));
        assertTrue(texts.contains("松潘县融媒体中心"));
        assertTrue(texts.toString(), texts.contains("阅121") || texts.contains("阅122"));
        String body = shadowOf(detail.findViewById(R.id.wv_content) instanceof android.webkit.WebView
                ? (android.webkit.WebView) detail.findViewById(R.id.wv_content) : null).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("古城管理处增派人员疏导交通"));
        assertTrue(body.contains(host.server.url() + "img/news1.png"));

        detail.news_digg.performClick();
        host.runUntil(() -> detail.news_digg.isSelected());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        detail.news_digg.performClick();
        host.runUntil(() -> !detail.news_digg.isSelected());
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        detail.news_fav.performClick();
        host.runUntil(() -> detail.news_fav.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.news_fav.performClick();
        host.runUntil(() -> !detail.news_fav.isSelected());
    }

    @Test
    public void commentsAreWrittenWithPicturesLikedDeletedAndRepliedTo() throws Exception {
        NewsDetailActivity detail = openArticle("songpan", "123456", "松潘古城", "松潘古城迎来旅游旺季");
        View liked = commentRow(detail, "古城太美了，下次还来");
        TextView likes = liked.findViewById(R.id.tv_like_count);
        String before = likes.getText().toString();
        likes.performClick();
        host.runUntil(() -> likes.getText().toString().equals(String.valueOf(Integer.parseInt(before) + 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, liked.findViewById(R.id.comment_delete).getVisibility());

        commentRow(detail, "节假日人真多").findViewById(R.id.comment_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(detail.mRvComment, "节假日人真多") == null);

        commentRow(detail, "古城太美了，下次还来").findViewById(R.id.comment_reply).performClick();
        host.run(300);
        ReplyDialogFragment reply = (ReplyDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment");
        host.runUntil(() -> AppHost.texts(reply.mRecyclerView).contains("欢迎再来松潘"));
        reply.tv_comment.performClick();
        host.run(300);
        send(detail, "reply", "谢谢推荐");
        host.runUntil(() -> AppHost.texts(reply.mRecyclerView).contains("谢谢推荐"));
        reply.dismiss();

        detail.findViewById(R.id.tv_comment).performClick();
        host.run(300);
        DialogFragment comment = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        comment.getDialog().findViewById(R.id.comment_pic).performClick();
        host.run(300);
        File picture = File.createTempFile("snow", ".png");
        Files.copy(new File("stubs/data/img/news2.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(picture.getPath()));
        shadowOf(detail).receiveResult(new Intent(detail, com.smart.photo.boxing_impl.ui.BoxingActivity.class),
                Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        send(detail, "comment", "雪后的古城很安静");
        host.runUntil(() -> "已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.server.cms.calls.contains("cmsupload/upload/uploadzone"));

        detail.onBackPressed();
        NewsDetailActivity again = openFromList((MainActivity) host.started.get(1).get(), "松潘古城迎来旅游旺季");
        View mine = commentRow(again, "雪后的古城很安静");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_delete).getVisibility());
        mine.findViewById(R.id.comment_img).performClick();
        host.runUntil(() -> host.top() instanceof ScanPictureActivity);
        String shown = ((ViewPager) host.top().findViewById(R.id.scan_picture_pager)).getChildAt(0).getContentDescription().toString();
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
    private View commentRow(NewsDetailActivity detail, String text) throws Exception {
        host.runUntil(() -> detail.mRvComment.getAdapter().getItemCount() > 2);
        for (int i = 0; i < detail.mRvComment.getAdapter().getItemCount(); i++) {
            detail.mRvComment.scrollToPosition(i);
            host.run(100);
            if (find(detail.mRvComment, text) != null) return row(detail.mRvComment, text);
        }
        throw new AssertionError("no comment " + text);
    }

    private NewsDetailActivity openArticle(String name, String password, String keyword, String title) throws Exception {
        MainActivity main = startMain(name, password);
        main.top_search.requestFocus();
        host.run(300);
        main.top_search.setText(keyword);
        main.mian_search.performClick();
        host.runUntil(() -> shown(main) instanceof NewslistFragment && AppHost.texts(shown(main).getView()).contains(title));
        return openFromList(main, title);
    }

    private NewsDetailActivity openFromList(MainActivity main, String title) throws Exception {
        row(shown(main).getView(), title).performClick();
        host.runUntil(() -> host.top() instanceof NewsDetailActivity && !host.top().isFinishing());
        NewsDetailActivity detail = (NewsDetailActivity) host.top();
        host.runUntil(() -> AppHost.texts(detail.mRvComment).contains(title));
        return detail;
    }

    private MainActivity startMain(String name, String password) throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        PreferencesHelper.getInstance().saveUser(name, password, "", "", "");
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        if (!name.isEmpty()) host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        host.run(300);
        return (MainActivity) host.top();
    }

    /** The fragment MainActivity shows in its container. */
    private static android.support.v4.app.Fragment shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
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
