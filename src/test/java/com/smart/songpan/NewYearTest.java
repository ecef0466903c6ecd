/*
 * Drives the new-year topic screens end to end under Robolectric: each test starts the app through
 * AppHost with a saved user, opens the topic home through NewsUtil.showNewsContent, then clicks
 * into one module and polls the host until the expected screen, dialog text or list count appears.
 * The modules covered are sign-up, riddles, red envelopes, flash sale, the video wall, comments
 * and the my-topics menu. All helpers share the single host field, which startApp replaces on
 * every call, so openTopic or startApp must run before any helper that reads it. enter takes care
 * of the sign-up dialog. await and dialog wait on the top activity or on a tagged DialogFragment,
 * and metadata feeds ShadowMediaMetadataRetriever so the upload screen can read video files.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cloudnewyear.AnswerActivity;
import com.smart.core.cloudnewyear.CloudNewYearIndexActivity;
import com.smart.core.cloudnewyear.ExamResultFragment;
import com.smart.core.cloudnewyear.GuessRiddleIndexActivity;
import com.smart.core.cloudnewyear.MyGoodsListActivity;
import com.smart.core.cloudnewyear.MySubjectFragment;
import com.smart.core.cloudnewyear.MySubjectInfoList;
import com.smart.core.cloudnewyear.MyUploadVideoActivity;
import com.smart.core.cloudnewyear.Page2Activity;
import com.smart.core.cloudnewyear.VideoDetailsAdapter;
import com.smart.core.cloudnewyear.VideoRuleActivity;
import com.smart.core.cloudnewyear.VideoYearActivity;
import com.smart.core.cloudnewyear.YearUploadVideoActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.smart.core.cloudnewyear.MyHappinessBeanActivity;
import com.smart.core.cloudnewyear.MyRedEnvelopActivity;
import com.smart.core.cloudnewyear.RedEnvelopeActivity;
import com.smart.core.cloudnewyear.RedEnvelopeList;
import com.smart.core.cloudnewyear.YearGoodsActivity;
import com.smart.core.cloudnewyear.QATypeActivity;
import com.smart.core.cloudnewyear.QuestionResultActivity;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.app.MyApplication;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The cloud new-year topic, opened from a news item of type 33, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewYearTest {

    /**
     * Replaced on each startApp call, so a test that opens the topic twice talks to the newest
     * host; JUnit makes a new instance per test, so it is null until the first startApp.
     */
    private AppHost host;

    /**
     * A guest meets the sign-up dialog on the first module tap; the confirm button starts
     * disabled, and the rule box is ticked before the fields are filled and confirmed.
     */
    @Test
    public void topicHomeShowsTheTopicAndAModuleNeedsTheSignUpFirst() throws Exception {
        CloudNewYearIndexActivity home = openTopic("guest", "654321");
        // texts collects the strings under yearDes; the first must begin with the topic heading
        // the host serves.
        assertTrue(AppHost.texts(home.yearDes).get(0).startsWith("云年夜饭：猜灯谜"));

        // For a user with no sign-up yet, the module tap opens the dialog tagged mSignUpDialog
        // instead of the module.
        home.newyear2.performClick();
        host.run(300);
        Dialog signUp = dialog(home, "mSignUpDialog");
        View ok = signUp.findViewById(R.id.check_ok);
        assertTrue(!ok.isEnabled());
        signUp.findViewById(R.id.remember_rule).performClick();
        ((EditText) signUp.findViewById(R.id.login_name)).setText("张三");
        ((EditText) signUp.findViewById(R.id.login_id)).setText("513232199001011235");
        ((EditText) signUp.findViewById(R.id.login_phone)).setText("13900000002");
        ok.performClick();
        // The toast is asserted right after the click, with no host run, so the ID check runs
        // inside the click itself; the number differing only in its last digit is accepted below.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.login_id)).setText("513232199001011234");
        ok.performClick();
        // Once accepted, the tapped module opens directly: the video wall, with extras send_string
        // "22" and the matching send_title.
        host.runUntil(() -> host.top() instanceof VideoYearActivity);
        assertEquals("22", host.top().getIntent().getStringExtra("send_string"));
        assertEquals("晒年味", host.top().getIntent().getStringExtra("send_title"));

        // A fresh host and home after signing up; await waits only for the riddle screen, so the
        // tap must open it without a sign-up step.
        CloudNewYearIndexActivity again = openTopic("guest", "654321");
        host.run(500);
        again.guess.performClick();
        await(GuessRiddleIndexActivity.class);
    }

    /**
     * Three riddles are answered one screen at a time, then the result grid, one question's
     * detail, a second start attempt and the beans page are checked.
     */
    @Test
    public void riddlesOneAtATimeThenTheResultGridOneAnswersDetailAndTheBeans() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456");
        GuessRiddleIndexActivity entry = enter(home, home.guess, GuessRiddleIndexActivity.class);
        // The rule and time texts arrive by request, hence the wait instead of a direct assert.
        host.runUntil(() -> entry.guessRule.getText().toString().equals("每人一次，共三题，答对一题得幸福豆。"));
        assertTrue(entry.guessTime.getText().toString().contains(" -- "));

        entry.findViewById(R.id.guess_start).performClick();
        AnswerActivity answer = await(AnswerActivity.class);
        // The wait needs both the first title and at least one option row, since the loop below
        // taps rows by position.
        host.runUntil(() -> answer.qa_question_title.getText().toString().equals("1.一口咬掉牛尾巴（打一字）")
                && answer.qa_question_recyclerView.getChildCount() > 0);
        assertTrue(answer.qa_question_time.getText().toString().startsWith("倒计时：0"));
        // Option positions for the three questions; the second pick is the wrong one, as the
        // detail below shows answer A against the chosen B, giving 2 right and 1 wrong.
        int[] choices = {0, 1, 0};
        for (int i = 0; i < 3; i++) {
            answer.qa_question_recyclerView.getChildAt(choices[i]).performClick();
            answer.qa_question_submit.performClick();
            // After question 1 the loop waits for a title starting "2.", after question 2 for
            // "3."; after question 3 next is 4, so the wait ends at once and the result screen is
            // awaited below.
            int next = i + 2;
            host.runUntil(() -> next > 3 || answer.qa_question_title.getText().toString().startsWith(next + "."));
        }
        QATypeActivity result = await(QATypeActivity.class);
        // The grid is taken as the first fragment the result screen holds.
        ExamResultFragment grid = (ExamResultFragment) result.getSupportFragmentManager().getFragments().get(0);
        host.runUntil(() -> grid.qa_result_right.getText().toString().equals("答对2题") && grid.qa_result_recycler.getChildCount() == 3);
        assertEquals("答错1题", grid.qa_result_error.getText().toString());
        // Two right answers give the +4 shown, two beans each, matching the rule text that each
        // right answer earns beans.
        assertEquals("答题完成，幸福豆+4", grid.happiness_tips.getText().toString());
        assertEquals(3, grid.qa_result_recycler.getAdapter().getItemCount());

        // Row 1 is the second question, the one answered wrongly.
        grid.qa_result_recycler.getChildAt(1).performClick();
        QuestionResultActivity one = await(QuestionResultActivity.class);
        host.runUntil(() -> one.qa_status_right.getText().toString().equals("正确答案:A"));
        assertEquals("回答结果:B", one.qa_status_result.getText().toString());

        // Starting again after finishing opens a new result screen rather than the questions, in
        // line with the one-try-per-person rule.
        entry.findViewById(R.id.guess_start).performClick();
        host.runUntil(() -> host.top() instanceof QATypeActivity && host.top() != result);

        entry.findViewById(R.id.guess_beans).performClick();
        MyHappinessBeanActivity beans = await(MyHappinessBeanActivity.class);
        // The beans total equals the +4 earned above, and the bean list holds two rows.
        host.runUntil(() -> beans.myBeans.getText().toString().equals("4颗"));
        assertEquals(2, beans.redEnvelopeRecycle.getAdapter().getItemCount());
    }

    /**
     * The envelope list holds three cards: one is won, one is empty, and neither the taken card
     * nor the third reopens the dialog.
     */
    @Test
    public void redEnvelopesListGrabWonOrNotAndMyEnvelopesWithTheTotal() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456");
        RedEnvelopeActivity list = enter(home, home.yearIndexTopBtn, RedEnvelopeActivity.class);
        host.runUntil(() -> list.yearDes.getText().toString().startsWith("除夕夜整点开抢福袋")
                && list.redEnvelopeRecycle.getChildCount() == 3);

        // The first card yields 8.0 beans, which is also the total shown later on the my-envelopes
        // page.
        Dialog won = grab(list, 0);
        assertEquals("8.0颗", ((TextView) won.findViewById(R.id.happy_beans)).getText().toString());
        won.findViewById(R.id.red_close).performClick();
        // Closing the won dialog must change the first item's hasget value away from 2 before the
        // cards are tapped again.
        host.runUntil(() -> ((RedEnvelopeList.RedEnvelopeData) RedEnvelopeActivity.getRedEnvelopeList(list).get(0)).getHasget() != 2);
        list.redEnvelopeRecycle.getChildAt(0).performClick();
        list.redEnvelopeRecycle.getChildAt(2).performClick();
        host.run(300);
        // Neither tap leaves a dialog fragment behind, so the taken card and the third card both
        // stay closed.
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("mmRedEnvelopeDialog") == null);

        // The second card opens to the empty-result text.
        Dialog empty = grab(list, 1);
        assertEquals("很遗憾未能抢到欢乐豆", ((TextView) empty.findViewById(R.id.open_tips)).getText().toString());
        empty.findViewById(R.id.red_close).performClick();

        list.happyBean.performClick();
        MyRedEnvelopActivity mine = await(MyRedEnvelopActivity.class);
        host.runUntil(() -> mine.myBeans.getText().toString().equals("8.0颗"));
        // Only the won envelope is listed, one row, with the same 8.0 total.
        assertEquals(1, mine.redEnvelopeRecycle.getAdapter().getItemCount());
    }

    /**
     * Taps the card, waits for the dialog, taps its container to open the envelope, then waits
     * until the result text contains 欢乐豆, which both the won and the empty outcome must contain
     * for this to return.
     */
    private Dialog grab(RedEnvelopeActivity list, int position) throws Exception {
        list.redEnvelopeRecycle.getChildAt(position).performClick();
        Dialog dialog = dialog(list, "mmRedEnvelopeDialog");
        dialog.findViewById(R.id.main_fl_container).performClick();
        host.runUntil(() -> ((TextView) dialog.findViewById(R.id.open_tips)).getText().toString().contains("欢乐豆"));
        return dialog;
    }

    /**
     * The flash sale is won once, survives a recreate, refuses a second take, and the prize's
     * address is saved and shown again.
     */
    @Test
    public void flashSalePrizeTakenOnceMyPrizesAndTheAddressSavedAndShownAgain() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456");
        YearGoodsActivity sale = enter(home, home.yearIndexShopping, YearGoodsActivity.class);
        // The button text arrives by request; before it reads 开始秒 a tap could not be judged.
        host.runUntil(() -> sale.goodsBtn.getText().toString().equals("开始秒"));
        assertTrue(sale.goodsTime.getText().toString().startsWith("活动时间:"));
        assertEquals("每人限秒一件，秒到后请填写收货地址。", sale.yearDes.getText().toString());

        sale.goodsBtn.performClick();
        Dialog won = dialog(sale, "mGetGoodsDialog");
        assertEquals("恭喜秒到", ((TextView) won.findViewById(R.id.goods_tips)).getText().toString());
        assertEquals("新春年货礼盒", ((TextView) won.findViewById(R.id.title)).getText().toString());
        // turned, the screen shows the won prize again
        YearGoodsActivity turned = host.recreate(sale);
        Dialog still = dialog(turned, "mGetGoodsDialog");
        assertEquals("恭喜秒到", ((TextView) still.findViewById(R.id.goods_tips)).getText().toString());
        assertEquals("新春年货礼盒", ((TextView) still.findViewById(R.id.title)).getText().toString());
        still.findViewById(R.id.red_close).performClick();
        host.run(500);
        // A second take after closing shows the thank-you text, so each user can win only one
        // prize.
        turned.goodsBtn.performClick();
        assertEquals("谢谢参与", ((TextView) dialog(turned, "mGetGoodsDialog").findViewById(R.id.goods_tips)).getText().toString());

        turned.findViewById(R.id.my_goods).performClick();
        MyGoodsListActivity mine = await(MyGoodsListActivity.class);
        host.runUntil(() -> AppHost.texts(mine.mRecyclerView).contains("新春年货礼盒"));
        mine.address.performClick();
        // The address dialog opens from the my-goods list, where the won prize must already
        // appear.
        Dialog address = dialog(mine, "mAddressDialog");
        ((EditText) address.findViewById(R.id.login_name)).setText("王五");
        ((EditText) address.findViewById(R.id.login_addr)).setText("松潘县进安镇1号");
        address.findViewById(R.id.check_ok).performClick();
        // Name and address are filled but the phone is still empty, so confirming is refused with
        // the phone toast.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.login_phone)).setText("13900000003");
        address.findViewById(R.id.check_ok).performClick();
        // With a phone set, confirming saves the address and closes the dialog.
        host.runUntil(() -> !address.isShowing());

        mine.address.performClick();
        Dialog again = dialog(mine, "mAddressDialog");
        // Reopening the dialog must load the saved address and phone back into its fields.
        host.runUntil(() -> ((EditText) again.findViewById(R.id.login_addr)).getText().toString().equals("松潘县进安镇1号"));
        assertEquals("13900000003", ((EditText) again.findViewById(R.id.login_phone)).getText().toString());
    }

    /**
     * The video wall pages in more videos, shows its rules, plays a video and takes a like,
     * re-encodes and uploads a picked file, and lists it under my videos.
     */
    @Test
    public void videoWallWithMoreRulesPlayerLikesUploadReencodedAndMyVideos() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456");
        VideoYearActivity wall = videoWall(home);
        // Eight videos plus one extra row, the footer counted in the last assert; scrolling to the
        // end must grow the count to 10.
        host.runUntil(() -> wall.mRecyclerView.getAdapter().getItemCount() == 8 + 1);
        wall.mRecyclerView.scrollBy(0, 100000);
        host.runUntil(() -> wall.mRecyclerView.getAdapter().getItemCount() == 10);

        wall.video_rule.performClick();
        // The rules screen must show the 3-to-60-second upload rule among its texts.
        host.runUntil(() -> host.top() instanceof VideoRuleActivity
                && AppHost.texts(host.top().getWindow().getDecorView()).contains("上传3到60秒的拜年视频。"));

        wall.mRecyclerView.scrollToPosition(0);
        host.run(300);
        // the share icon takes its own taps; the avatar leaves them to the card
        assertTrue(wall.mRecyclerView.getChildAt(0).findViewById(R.id.video_share).hasOnClickListeners());
        assertFalse(wall.mRecyclerView.getChildAt(0).findViewById(R.id.video_icon).hasOnClickListeners());
        // Tapping the first card opens the player; its first page describes the newest video,
        // 新春祝福10.
        wall.mRecyclerView.getChildAt(0).performClick();
        Page2Activity player = await(Page2Activity.class);
        host.runUntil(() -> player.rv_video_detail.findViewHolderForAdapterPosition(0) != null);
        assertEquals("新春祝福10", page(player).desText.getText().toString());
        page(player).zanIcon.performClick();
        // A like raises the first page's count to 11.
        host.runUntil(() -> "11".equals(page(player).zanCountText.getText().toString()));

        wall.video_join.performClick();
        YearUploadVideoActivity upload = await(YearUploadVideoActivity.class);
        upload.addUploadImg.performClick();
        // The picker dialog's gallery choice starts BoxingActivity, whose result is delivered by
        // hand below.
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_off_gallery).performClick();
        host.runUntil(() -> host.top() instanceof BoxingActivity);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newyear.mp4");
        // Eight bytes carrying an mp4 ftyp header, written to the cache directory so the file
        // exists on disk.
        Files.write(picked.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // 15000 ms is inside the 3-to-60-second rule; together with the 3840x2160 size at rotation
        // 0 it leads to the re-encode checked below.
        metadata(picked.getPath(), "15000", "4000000");
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION};
        for (int i = 0; i < 3; i++) ShadowMediaMetadataRetriever.addMetadata(picked.getPath(), keys[i], new String[]{"3840", "2160", "0"}[i]);
        Intent picks = new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Arrays.asList(new BaseMedia(picked.getPath()))));
        // The result is delivered for the intent BoxingActivity was started with, as if the user
        // had picked the file there.
        shadowOf(upload).receiveResult(host.top().getIntent(), Activity.RESULT_OK, picks);
        host.runUntil(() -> "视频转码成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> command = Arrays.asList(RxFFmpegInvoke.lastCommand);
        // The -s argument of the last command is 1280x720, so the 3840x2160 source keeps its 16:9
        // shape at a smaller size.
        assertEquals("1280x720", command.get(command.indexOf("-s") + 1));
        String encoded = YearUploadVideoActivity.getVideourl(upload);
        // The encoded file must end in .mp4 and have the same 8 bytes as the picked one.
        assertTrue(encoded.endsWith(".mp4") && new File(encoded).length() == 8);
        // Registers length and bitrate for the encoded path, so the upload step can read that file
        // too.
        metadata(encoded, "15000", "2000000");

        upload.videoUploadInput.setText("全家拜年");
        upload.findViewById(R.id.video_upload).performClick();
        // Uploading with a title finishes the upload screen and toasts success.
        host.runUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        wall.video_join.performClick();
        YearUploadVideoActivity again = await(YearUploadVideoActivity.class);
        // The upload screen's videoRule view opens the user's own videos, where the new title must
        // appear.
        again.videoRule.performClick();
        MyUploadVideoActivity mine = await(MyUploadVideoActivity.class);
        host.runUntil(() -> AppHost.texts(mine.mRecyclerView).contains("全家拜年"));
        assertEquals(1 + 1, mine.mRecyclerView.getAdapter().getItemCount()); // one video and the footer
    }

    /**
     * A new comment raises the count, shows its writer, like count, text and a delete label, takes
     * a like, and disappears once deleted.
     */
    @Test
    public void videoWallCommentsShowTheirWriterAndTextAndAreLikedAndDeleted() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456");
        VideoYearActivity wall = enter(home, home.newyear1, VideoYearActivity.class);
        host.runUntil(() -> wall.mRecyclerView.getChildCount() > 1);
        wall.mRecyclerView.getChildAt(0).performClick();
        Page2Activity player = await(Page2Activity.class);
        host.runUntil(() -> player.rv_video_detail.findViewHolderForAdapterPosition(0) != null);
        // The starting count is read first, so the check after posting is count + 1 whatever the
        // host began with.
        int count = Integer.parseInt(page(player).commentCountText.getText().toString());
        page(player).writeText.performClick();
        host.run(300);
        // The write dialog is a support AlertDialog with no id for its field, so editText finds
        // the first EditText under its decor view.
        android.support.v7.app.AlertDialog write = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(write.getWindow().getDecorView()).setText("松潘的年夜饭真香");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> String.valueOf(count + 1).equals(page(player).commentCountText.getText().toString()));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        page(player).commentIcon.performClick();
        RecyclerView comments = (RecyclerView) dialog(player, "VideoCommentDialog").findViewById(R.id.rv_reply);
        host.runUntil(() -> AppHost.texts(comments).contains("松潘的年夜饭真香"));
        View mine = comments.getChildAt(0);
        List<String> texts = AppHost.texts(mine);
        // The first three texts of the newest row are the writer, its like count 0 and the comment
        // text.
        assertEquals(Arrays.asList("songpan", "0", "松潘的年夜饭真香"), texts.subList(0, 3));
        // Six texts with 删除 last, the delete label of the user's own comment; the message prints
        // all texts when this fails.
        assertTrue(texts.toString(), texts.size() == 6 && texts.get(5).equals("删除"));
        TextView likes = mine.findViewById(R.id.tv_like_count);
        likes.performClick();
        host.runUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.comment_delete).performClick();
        // Delete asks for confirmation; the positive button sends it, and the wait needs both the
        // toast and the text gone from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !AppHost.texts(comments).contains("松潘的年夜饭真香"));
        host.run(300);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when none is
     * found; for a leaf view the loop condition is false at once.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Registers duration in milliseconds and bitrate as strings for one path; the shadow keys
     * metadata by data-source path, so the app sees them when it opens that path.
     */
    private static void metadata(String path, String millis, String bitrate) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, bitrate);
    }

    /**
     * The view holder of the player's first page; it is null until that page is laid out, which is
     * why the tests wait for it first.
     */
    private static VideoDetailsAdapter.MyViewHolder page(Page2Activity player) {
        return (VideoDetailsAdapter.MyViewHolder) player.rv_video_detail.findViewHolderForAdapterPosition(0);
    }

    /**
     * The my-topics list opens one topic's menu, and each menu button opens its own screen with
     * the extras checked here.
     */
    @Test
    public void myTopicsListOpensOneTopicsMyMenu() throws Exception {
        startApp("songpan", "123456");
        // a topic without a picture still shows its name
        @SuppressWarnings("unchecked")
        Map<String, Object> second = (Map<String, Object>) ((List<?>) host.server.cms.get("ny_topics")).get(1);
        // Removes the second topic's picture and keeps the old value, so the list must still show
        // that topic's name.
        Object picture = second.put("defaultpic", null);
        TypeinforActivity topics;
        MySubjectFragment list;
        // The finally block puts the picture back even when the list never shows both names.
        try {
            NewsUtil.GoTypeinforActivity(host.top(), 0, "MySubjectFragment", "我的专题", 0);
            topics = await(TypeinforActivity.class);
            list = (MySubjectFragment) topics.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
            // List.of needs Java 9 or later; both the first topic's name and the second's must be
            // shown.
            host.runUntil(() -> AppHost.texts(list.mRecyclerView).containsAll(List.of("云年夜饭", (String) second.get("name"))));
        } finally {
            second.put("defaultpic", picture);
        }
        list.mRecyclerView.getChildAt(0).performClick();
        // The tapped topic opens a second TypeinforActivity, told apart from the list by identity.
        host.runUntil(() -> host.top() != topics && host.top() instanceof TypeinforActivity);
        TypeinforActivity menu = (TypeinforActivity) host.top();
        host.run(300);
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof MySubjectInfoList);

        menu.findViewById(R.id.my_video).performClick();
        MyUploadVideoActivity videos = await(MyUploadVideoActivity.class);
        // The wait ends when the host has recorded the my-videos list call, so the request was
        // really sent.
        host.runUntil(() -> host.server.cms.calls.contains("subsys/shortvideo/getmyltinfolist"));
        assertEquals("1", videos.getIntent().getStringExtra("send_string"));
        menu.findViewById(R.id.my_goods).performClick();
        // My goods and my happiness beans are both opened with send_int 1.
        assertEquals(1, await(MyGoodsListActivity.class).getIntent().getIntExtra("send_int", 0));
        menu.findViewById(R.id.my_happybeans).performClick();
        await(MyRedEnvelopActivity.class);
        menu.findViewById(R.id.my_happinessbeans).performClick();
        assertEquals(1, await(MyHappinessBeanActivity.class).getIntent().getIntExtra("send_int", 0));
    }

    /**
     * Topic 2's sale has not started, so its button is not clickable and reads 暂未开始; a 61-second
     * video is refused on topic 1.
     */
    @Test
    public void aSaleNotYetOpenCannotBeTakenAndAVideoLongerThanTheRulesIsRefused() throws Exception {
        CloudNewYearIndexActivity home = openTopic("songpan", "123456", 2);
        YearGoodsActivity sale = enter(home, home.yearIndexShopping, YearGoodsActivity.class);
        // Waits for the time text as well, so the button state is read after the sale data has
        // arrived.
        host.runUntil(() -> !sale.goodsBtn.isClickable() && sale.goodsTime.getText().length() > 0);
        assertEquals("暂未开始", sale.goodsBtn.getText().toString());

        CloudNewYearIndexActivity first = openTopic("songpan", "123456");
        VideoYearActivity wall = videoWall(first);
        wall.video_join.performClick();
        YearUploadVideoActivity upload = await(YearUploadVideoActivity.class);
        upload.addUploadImg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shoot_off_gallery).performClick();
        host.runUntil(() -> host.top() instanceof BoxingActivity);
        // 61000 ms is one second over the 60-second limit, which produces the refusal toast.
        metadata("/sdcard/long.mp4", "61000", "1000000");
        Intent picks = new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Arrays.asList(new BaseMedia("/sdcard/long.mp4"))));
        shadowOf(upload).receiveResult(host.top().getIntent(), Activity.RESULT_OK, picks);
        // Asserted with no host run, so the length is checked as soon as the result is received.
        assertEquals("请选择大于3秒小于60秒的视频", ShadowToast.getTextOfLatestToast());
        host.run(100); // lets ButterKnife's click debouncing, static, clear for the next test
    }

    /** Taps a module of the topic home, signing up first when the dialog asks. */
    private <T extends Activity> T enter(CloudNewYearIndexActivity home, View module, Class<T> screen) throws Exception {
        // Lets the home settle before the tap, so the tap is not lost to a previous click.
        host.run(300);
        module.performClick();
        // Either the module opens at once for a signed-up user, or the sign-up dialog appears
        // first.
        host.runUntil(() -> screen.isInstance(host.top()) || signUp(home) != null);
        Dialog signUp = signUp(home);
        if (signUp != null) {
            // Ticks the rule box and fills the name and the ID number that the first test accepts;
            // the phone field is left as it is.
            signUp.findViewById(R.id.remember_rule).performClick();
            ((EditText) signUp.findViewById(R.id.login_name)).setText("李四");
            ((EditText) signUp.findViewById(R.id.login_id)).setText("513232199001011234");
            signUp.findViewById(R.id.check_ok).performClick();
        }
        return await(screen);
    }

    /** Enters the video wall and waits for its list and for its rules, which come by a call of their own. */
    private VideoYearActivity videoWall(CloudNewYearIndexActivity home) throws Exception {
        VideoYearActivity wall = enter(home, home.newyear1, VideoYearActivity.class);
        // The rules arrive by their own request; AppHost.field reads mVideoYearRule by name, and
        // the wall needs it before the tests go on.
        host.runUntil(() -> wall.mRecyclerView.getAdapter().getItemCount() > 1 && AppHost.field(wall, "mVideoYearRule") != null);
        return wall;
    }

    /** The sign-up dialog when it shows, else null. */
    private static Dialog signUp(CloudNewYearIndexActivity home) {
        // Both the fragment and a showing dialog are required, so a dismissed dialog counts as
        // absent.
        DialogFragment f = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("mSignUpDialog");
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f.getDialog() : null;
    }

    /**
     * Polls until the top activity is of the given class, then returns it cast.
     */
    private <T extends Activity> T await(Class<T> screen) throws Exception {
        host.runUntil(() -> screen.isInstance(host.top()));
        return screen.cast(host.top());
    }

    /** Starts the app with saved credentials, then opens the topic as a news item of type 33 does. */
    private CloudNewYearIndexActivity openTopic(String name, String password) throws Exception {
        // Topic 1 is used unless a test asks for another one, as the sale-not-started test does
        // with 2.
        return openTopic(name, password, 1);
    }

    private CloudNewYearIndexActivity openTopic(String name, String password, int topic) throws Exception {
        startApp(name, password);
        // The topic number goes into turnurl as a string; topic 2, for example, gives
        // "turnurl":"2".
        NewsInfoList.NewsInfo news = new Gson().fromJson("{\"id\":9001,\"ctype\":33,\"title\":\"云年夜饭\",\"turnurl\":\"" + topic + "\"}", NewsInfoList.NewsInfo.class);
        NewsUtil.showNewsContent(host.top(), news);
        // Waits for the home, for at least one description text, and for the progress dialog to be
        // hidden before any tap.
        host.runUntil(() -> host.top() instanceof CloudNewYearIndexActivity
                && AppHost.texts(((CloudNewYearIndexActivity) host.top()).yearDes).size() > 0
                && !((Dialog) AppHost.field(host.top(), "mProgressDialog")).isShowing()); // the sign-up check is back
        return (CloudNewYearIndexActivity) host.top();
    }

    /**
     * Each call builds a new AppHost, so any earlier activities, dialogs and host state are left
     * behind.
     */
    private void startApp(String name, String password) throws Exception {
        host = new AppHost();
        host.startMain(name, password);
        // The host signs in with the given credentials; the wait ends when the current user's name
        // matches.
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null
                && name.equals(MyApplication.getInstance().getCurrentUser().getName()));
    }

    /**
     * Waits for the tagged dialog fragment to show, then looks it up again to return its dialog.
     */
    private Dialog dialog(Activity activity, String tag) throws Exception {
        host.runUntil(() -> {
            DialogFragment f = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
