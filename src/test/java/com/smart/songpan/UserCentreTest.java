/*
 * Runs the 我的 tab and the login flows under Robolectric through AppHost. openMy starts from
 * SplashActivity with first-open cleared, taps the fifth bottom tab and finds MyFragment;
 * openLogin then taps the nickname to reach UserLoginActivity. Tests fill fields, click, and wait
 * with runUntil on toasts, the top activity, the name shown in 我的, or the server's stored data
 * (users, user_codes, user_records). That stored data also hands back the SMS codes the tests type
 * in. Third-party logins get the answer the WeChat app or Weibo's page would give, and for QQ the
 * account comes from system properties.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.myhelp.HelpInfoActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.songpan.activity.MainActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.UploadImgActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.activity.UserRegisteActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.MyFragment;
import com.smart.songpan.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.web.WebActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 and the login: account, register, phone binding, as the app runs them against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * JUnit makes a new instance for each test, so this starts null; openMy creates it if it is
     * still null, while loggedIn and one test create it themselves first.
     */
    private AppHost host;
    /**
     * The 我的 fragment from openMy; its name field shows who is logged in.
     */
    private MyFragment my;

    @Test
    public void logInWithAgreementAndPasswordRememberItAndLogOut() throws Exception {
        UserLoginActivity login = openLogin();
        login.remember_password.setChecked(true);
        // Remember is checked but the agreement box is not, so the first click only gets the
        // agreement toast.
        type(login, "songpan", "wrong");
        login.login.performClick();
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());
        login.ckLogin.setChecked(true);
        login.login.performClick();
        // With the box checked, the wrong password reaches the server and is refused.
        host.runUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getCurrentUser());

        type(login, "songpan", "123456");
        login.login.performClick();
        // Success finishes the login screen and shows the name in 我的; because remember is checked,
        // the password is saved at index 1 of getUser.
        host.runUntil(() -> login.isFinishing() && my.nickName.getText().toString().equals("songpan"));
        assertEquals("123456", PreferencesHelper.getInstance().getUser()[1]);
        assertEquals("1001", MyApplication.getInstance().getCurrentUser().getUid());

        // Tapping the name while logged in asks to log out; the positive button logs out and
        // clears the saved password.
        my.nickName.performClick();
        host.run(300);
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> my.nickName.getText().toString().equals("点击登录"));
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertEquals("", PreferencesHelper.getInstance().getUser()[1]);

        // The avatar opens a new login screen, not the first one; remember comes back checked and
        // the name is filled from preferences.
        my.headImage.performClick();
        host.runUntil(() -> host.top() instanceof UserLoginActivity && host.top() != login);
        UserLoginActivity again = (UserLoginActivity) host.top();
        assertTrue(again.remember_password.isChecked());
        assertEquals("songpan", again.mUserName.getText().toString());
    }

    @Test
    public void aForgottenPasswordOpensItsPageAndOneNotRememberedIsNotKept() throws Exception {
        UserLoginActivity login = openLogin();
        // The forgotten-password link opens ShowWapActivity with that title and the sendpwd page
        // loaded; its back button finishes it.
        login.find_password.performClick();
        host.runUntil(() -> host.top() instanceof ShowWapActivity);
        assertEquals("找回密码", ((TextView) host.top().findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf((WebView) host.top().findViewById(R.id.show_wap_webview)).getLastLoadedUrl().endsWith("/wap/sendpwd.php"));
        host.top().findViewById(R.id.back).performClick();
        assertTrue(host.top().isFinishing());

        // Remember starts unchecked, and a login without it keeps no password.
        assertFalse(login.remember_password.isChecked());
        login.ckLogin.setChecked(true);
        type(login, "songpan", "123456");
        login.login.performClick();
        host.runUntil(() -> my.nickName.getText().toString().equals("songpan"));
        assertEquals("", PreferencesHelper.getInstance().getUser()[1]);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        UserLoginActivity login = openLogin();
        login.registe.performClick();
        host.runUntil(() -> host.top() instanceof UserRegisteActivity);
        UserRegisteActivity reg = (UserRegisteActivity) host.top();
        // A code typed before any was requested is refused as a wrong code.
        text(reg, R.id.registe_name, "newuser");
        text(reg, R.id.registe_pwd, "pass99");
        text(reg, R.id.registe_mobile, "13900000009");
        text(reg, R.id.registe_code, "000000");
        reg.findViewById(R.id.registe_ok).performClick();
        host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Asking for a code makes the server store it under the mobile in user_codes; sentCode
        // reads it back, and the register screen finishing marks success.
        reg.findViewById(R.id.registe_getcode).performClick();
        host.runUntil(() -> sentCode("13900000009") != null);
        text(reg, R.id.registe_code, sentCode("13900000009"));
        reg.findViewById(R.id.registe_ok).performClick();
        host.runUntil(reg::isFinishing);

        // The new account logs in from the login screen still underneath, and it has the mobile it
        // registered with.
        login.ckLogin.setChecked(true);
        type(login, "newuser", "pass99");
        login.login.performClick();
        host.runUntil(() -> my.nickName.getText().toString().equals("newuser"));
        assertEquals("13900000009", MyApplication.getInstance().getCurrentUser().getMobile());
    }

    @Test
    public void aUserWithoutAVerifiedPhoneBindsOneWithACode() throws Exception {
        UserLoginActivity login = openLogin();
        login.ckLogin.setChecked(true);
        // guest has no verified phone, so the login leads to the bind dialog; only after binding
        // does 我的 show the name and the toast.
        type(login, "guest", "654321");
        login.login.performClick();
        bindPhone("13700000007");
        host.runUntil(() -> my.nickName.getText().toString().equals("guest"));
        assertTrue(ShadowToast.showedToast("绑定成功"));
    }

    @Test
    public void logInThroughWeChatAsTheWeChatAppAnswers() throws Exception {
        UserLoginActivity login = openLogin();
        login.ckLogin.setChecked(true);
        login.menu_weixin.performClick();
        // After 300 ms for the request, WXEntryActivity is started with a code the server accepts,
        // as the WeChat app would reply.
        host.run(300);
        answerAsWeChat(login, "wx-code-1");
        host.runUntil(() -> my.nickName.getText().toString().equals("微信用户"));
        // Success finishes both the entry activity and the login screen.
        assertTrue(host.top().isFinishing() && login.isFinishing());
        assertEquals("1091", MyApplication.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void logInThroughWeiboAsWeibosPageAnswersThenBindThePhone() throws Exception {
        UserLoginActivity login = openLogin();
        login.ckLogin.setChecked(true);
        login.menu_xinlang.performClick();
        host.runUntil(() -> host.top() instanceof WebActivity);
        WebView page = find(host.top().getWindow().getDecorView(), WebView.class);
        String answer = "http://www.sina.com?access_token=wb-token-1&expires_in=3600&uid=5001";
        // Calling the page's WebViewClient.onPageFinished with a URL carrying access_token,
        // expires_in and uid hands the login answer to the app.
        WebViewClient client = org.robolectric.Shadows.shadowOf(page).getWebViewClient();
        client.onPageFinished(page, answer);
        bindPhone("13700000005");
        host.runUntil(() -> my.nickName.getText().toString().equals("微博用户"));
        // The token went on to the server's Weibo login call.
        assertTrue(host.server.cms.calls.contains("user/sinalogin"));
    }

    @Test
    public void logInThroughQqAsTheSetQqAccountThenBindThePhone() throws Exception {
        // The QQ account comes from these properties; finally clears them so they don't reach
        // later tests, even if a wait fails.
        System.setProperty("qq.openid", "QQ-OPENID-7");
        System.setProperty("qq.nickname", "QQ小松");
        try {
            UserLoginActivity login = openLogin();
            login.ckLogin.setChecked(true);
            login.menu_qq.performClick();
            bindPhone("13700000007");
            host.runUntil(() -> my.nickName.getText().toString().equals("QQ小松"));
        } finally {
            System.clearProperty("qq.openid");
            System.clearProperty("qq.nickname");
        }
        // The server's users list must now hold an entry with that qqopenid whose uid is the
        // logged-in one; with no match, user stays null and the assertion throws.
        Map<?, ?> user = null;
        for (Object o : (java.util.List<?>) host.server.cms.get("users"))
            if ("QQ-OPENID-7".equals(((Map<?, ?>) o).get("qqopenid"))) user = (Map<?, ?>) o;
        assertEquals(user.get("uid"), MyApplication.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void myListsComeFromTheServerAndDeleteTheMarkedEntries() throws Exception {
        loggedIn();
        // Each type is paired by index with its row in 我的. The server must hold at least one
        // record of that type, and the opened list must show exactly that many rows.
        String[] types = {"comment", "history", "zan", "collect"};
        int[] rows = {R.id.my_comment, R.id.my_history, R.id.my_zan, R.id.my_collect};
        for (int i = 0; i < types.length; i++) {
            int count = records(types[i]);
            assertTrue(count > 0);
            my.getView().findViewById(rows[i]).performClick();
            host.runUntil(() -> host.top() instanceof TypeinforActivity && rows(host.top()) != null && rows(host.top()).getChildCount() == count);
        }
        // The loop leaves the collect list on top; ticking its first row and deleting must remove
        // one row both on screen and among the server's collect records.
        RecyclerView list = rows(host.top());
        int before = records("collect");
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.record_title)).getText().toString();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.record_check)).setChecked(true);
        host.top().findViewById(R.id.delete_more).performClick();
        host.runUntil(() -> list.getChildCount() == before - 1);
        assertEquals(before - 1, records("collect"));
        assertFalse(AppHost.texts(list).contains(title));
    }

    @Test
    public void myEntriesOpenTheirPages() throws Exception {
        // A 2048-byte file in the cache dir makes the shown size non-zero; the clean tap resets it
        // to 0.0K with no wait, so the reset is synchronous.
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        loggedIn();
        assertFalse(my.my_cache_size.getText().toString().equals("0.0K"));
        my.my_clean_cache.performClick();
        assertEquals("0.0K", my.my_cache_size.getText().toString());

        // Signing in gives 5 points; the credit page then shows them, and its sign button is
        // disabled.
        my.my_sign.performClick();
        host.runUntil(() -> "签到成功，当前积分5".equals(ShadowToast.getTextOfLatestToast()));
        my.my_credit.performClick();
        host.runUntil(() -> host.top() instanceof CreditActivity
                && AppHost.texts(host.top().getWindow().getDecorView()).contains("我的积分：5"));
        assertFalse(host.top().findViewById(R.id.credit_sign).isEnabled());

        // The privacy, about, volunteer, join and share rows each open their own dialog or screen.
        my.my_secret.performClick();
        host.run(300);
        assertTrue(AppHost.texts(shown(Dialog.class).getWindow().getDecorView()).contains("隐私政策"));
        my.getView().findViewById(R.id.my_about).performClick();
        host.runUntil(() -> host.top() instanceof TypeinforActivity && AppHost.texts(host.top().getWindow().getDecorView()).contains("关于我们"));
        my.my_volunteer.performClick();
        host.runUntil(() -> host.top() instanceof XWMHomeActivity);
        my.my_join.performClick();
        host.runUntil(() -> host.top() instanceof XWMTypeActivity);
        my.my_share.performClick();
        host.run(300);
        assertTrue(shown(Dialog.class).findViewById(R.id.view_share_weixin) != null);
        // Counting dialogs first tells a new update dialog apart from an earlier one with the same
        // text.
        int before = ShadowDialog.getShownDialogs().size();
        my.my_update.performClick();
        host.runUntil(() -> ShadowDialog.getShownDialogs().size() > before
                && AppHost.texts(shown(Dialog.class).getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void theOlderMyRowsAndTheHelpRequestRowsDoTheirJobs() throws Exception {
        host = new AppHost();
        // guest's saved credentials make opening 我的 log in by itself.
        PreferencesHelper.getInstance().saveUser("guest", "654321", "", "", "");
        my = openMy();
        host.runUntil(() -> my.nickName.getText().toString().equals("guest"));
        my.my_baoliao.performClick();
        // The report list shows the first report's text but not the second's.
        host.runUntil(() -> host.top() instanceof InteractionActivity
                && AppHost.texts(host.top().getWindow().getDecorView()).contains("黄龙乡今天下了第一场雪"));
        assertFalse(AppHost.texts(host.top().getWindow().getDecorView()).contains("古城路口的路灯坏了，夜里很黑"));
        my.my_sao.performClick();
        host.runUntil(() -> host.top() instanceof MipcaActivityCapture);
        my.my_shake.performClick();
        host.runUntil(() -> host.top() instanceof ShowWapActivity);
        // The shake page's URL carries the user's name and uid.
        assertTrue(host.top().getIntent().getStringExtra("send_string").endsWith("/wap/shake.php?username=guest&uid=1002"));

        my.my_uploadhelp.performClick();
        host.runUntil(() -> host.top() instanceof UploadImgActivity);
        UploadImgActivity upload = (UploadImgActivity) host.top();
        upload.input_circle.setText("进安镇水管爆裂");
        java.util.ArrayList<BaseMedia> picked = new java.util.ArrayList<>();
        picked.add(new ImageMedia(new java.io.File("stubs/data/img/news2.png").getAbsolutePath()));
        // onActivityResult is called directly with the picked image, as the picker would return
        // it, so no picker screen runs; the path is relative to the working directory.
        upload.onActivityResult(UploadImgActivity.PIC_SELECT_RESULT, android.app.Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        upload.upload.performClick();
        host.runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new request shows in the list behind my_help with one picture, and its detail page's
        // title is the poster's name.
        RecyclerView mine = helps(my.my_help);
        assertTrue(AppHost.texts(mine).contains("进安镇水管爆裂"));
        assertEquals(1, ((android.widget.GridView) mine.getChildAt(0).findViewById(R.id.circle_gridviwe)).getAdapter().getCount());
        mine.getChildAt(0).performClick();
        host.runUntil(() -> host.top() instanceof HelpInfoActivity && ((HelpInfoActivity) host.top()).title.getText().toString().equals("guest"));
        // The detail intent is kept so the page can be reopened as another user.
        Intent detail = host.top().getIntent();

        // logged out, 摇一摇 asks for a login; a second user follows the request from its page
        my.nickName.performClick();
        host.run(300);
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> my.nickName.getText().toString().equals("点击登录"));
        my.my_shake.performClick();
        host.runUntil(() -> host.top() instanceof UserLoginActivity);
        UserLoginActivity login = (UserLoginActivity) host.top();
        login.ckLogin.setChecked(true);
        type(login, "songpan", "123456");
        login.login.performClick();
        host.runUntil(() -> my.nickName.getText().toString().equals("songpan"));
        // The page is built from the kept intent with its own controller, not through
        // host.started, and is seen by songpan.
        HelpInfoActivity help = Robolectric.buildActivity(HelpInfoActivity.class, detail).setup().get();
        // Follow toggles: 0人关注 becomes 已关注 and the request appears in the list behind
        // my_followhelp; a second tap undoes both.
        host.runUntil(() -> "0人关注".equals(help.myhelp_follows.getText().toString()));
        assertEquals(View.VISIBLE, help.myhelp_follow.getVisibility());
        help.myhelp_follow.performClick();
        host.runUntil(() -> "已关注".equals(help.myhelp_follows.getText().toString()));
        assertTrue(AppHost.texts(helps(my.my_followhelp)).contains("进安镇水管爆裂"));
        help.myhelp_follow.performClick();
        host.runUntil(() -> "0人关注".equals(help.myhelp_follows.getText().toString()));
        assertFalse(AppHost.texts(helps(my.my_followhelp)).contains("进安镇水管爆裂"));
    }

    /** Taps the row of 我的 and returns the help requests it lists, once loaded. */
    private RecyclerView helps(View row) throws Exception {
        // Waits for a new top activity whose list exists and whose progress view is gone, then
        // waits 100 ms more before reading the rows.
        android.app.Activity before = host.top();
        row.performClick();
        host.runUntil(() -> host.top() != before && rows(host.top()) != null
                && host.top().findViewById(R.id.circle_progress).getVisibility() == View.GONE);
        host.run(100);
        return rows(host.top());
    }

    private void loggedIn() throws Exception {
        host = new AppHost();
        // Saving songpan's credentials first makes opening 我的 log in by itself.
        PreferencesHelper.getInstance().saveUser("songpan", "123456", "", "", "");
        my = openMy();
        host.runUntil(() -> my.nickName.getText().toString().equals("songpan"));
    }

    /** The logged-in user's records of that type on the server. */
    private int records(String type) {
        // Counts the entries of that type in user_records whose sid is s1001.
        int n = 0;
        for (Object o : (java.util.List<?>) host.server.cms.get("user_records")) {
            Map<?, ?> r = (Map<?, ?>) o;
            if (type.equals(r.get("type")) && "s1001".equals(r.get("sid"))) n++;
        }
        return n;
    }

    private static RecyclerView rows(android.app.Activity a) {
        return a.findViewById(R.id.recycle);
    }

    @Test
    public void aWeChatCodeTheServerDoesNotKnowLogsNobodyIn() throws Exception {
        UserLoginActivity login = openLogin();
        login.ckLogin.setChecked(true);
        login.menu_weixin.performClick();
        answerAsWeChat(login, "forged");
        // A code the server rejects still finishes the entry activity with its error toast; 500 ms
        // later the login screen is still open and nobody is logged in.
        host.runUntil(() -> host.top().isFinishing());
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
        host.run(500);
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    /** Starts WXEntryActivity as the WeChat app does with its answer to the login request. */
    private void answerAsWeChat(UserLoginActivity login, String code) {
        // Builds an OK SendAuth.Resp with the given code and state and writes it into a bundle. It
        // then adds extras naming the WeChat package, the SDK version and content with this app
        // id, plus a checksum computed from them.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        Intent intent = new Intent().setClass(login, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The controller joins host.started like the host's own launches.
        host.started.add(Robolectric.buildActivity(WXEntryActivity.class, intent).setup());
    }

    /** Fills the bind dialog with the number and the code the server sent to it. */
    private void bindPhone(String mobile) throws Exception {
        // Waits for the bind dialog and checks that nobody is logged in yet. It then requests a
        // code for the number, types the server's code back and waits for the dialog to close.
        host.runUntil(() -> shown(BindPhoneDialog.class) != null);
        Dialog bind = shown(BindPhoneDialog.class);
        assertNull(MyApplication.getInstance().getCurrentUser());
        ((EditText) bind.findViewById(R.id.bind_phone)).setText(mobile);
        bind.findViewById(R.id.bind_getcode).performClick();
        host.runUntil(() -> sentCode(mobile) != null);
        ((EditText) bind.findViewById(R.id.bind_code)).setText(sentCode(mobile));
        bind.findViewById(R.id.bind_ok).performClick();
        host.runUntil(() -> !bind.isShowing());
    }

    private UserLoginActivity openLogin() throws Exception {
        my = openMy();
        my.nickName.performClick();
        host.runUntil(() -> host.top() instanceof UserLoginActivity);
        return (UserLoginActivity) host.top();
    }

    private MyFragment openMy() throws Exception {
        // An existing host is kept, so credentials a test saved beforehand are used; first-open is
        // cleared so that no consent dialog stops the start.
        if (host == null) host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        host.run(500);
        MainActivity main = (MainActivity) host.top();
        ((android.view.View) main.mMainBottomRG.getTitleView(4).getParent()).performClick();
        host.run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no 我的");
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first, checking the view itself before its children in order; the first
        // match wins, and it returns null if none matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Goes over every dialog shown so far and keeps the last one that matches and is still
        // showing, so the newest wins; returns null if none does.
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) last = type.cast(d);
        }
        return last;
    }

    private String sentCode(String mobile) {
        // user_codes maps a mobile to its code; the value is null until the server has sent one.
        return (String) ((Map<?, ?>) host.server.cms.get("user_codes")).get(mobile);
    }

    private static void type(UserLoginActivity login, String name, String password) {
        login.mUserName.setText(name);
        login.mPassword.setText(password);
    }

    /**
     * Throws ClassCastException if the view with that id isn't a TextView.
     */
    private static void text(android.app.Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }
}
