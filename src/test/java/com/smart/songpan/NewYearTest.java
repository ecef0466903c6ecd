package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.smart.core.cloudnewyear.CloudNewYearIndexActivity;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.app.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cloud new-year topic, opened from a news item of type 33, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewYearTest {

    private AppHost host;

    @Test
    public void topicHomeShowsTheTopicAndAModuleNeedsTheSignUpFirst() throws Exception {
        CloudNewYearIndexActivity home = openTopic("guest", "654321");
        assertTrue(AppHost.texts(home.yearDes).get(0).startsWith("云年夜饭：猜灯谜"));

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
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.login_id)).setText("513232199001011234");
        ok.performClick();
        host.runUntil(() -> host.top() instanceof com.smart.core.cloudnewyear.VideoYearActivity);
        assertEquals("22", host.top().getIntent().getStringExtra("send_string"));
        assertEquals("晒年味", host.top().getIntent().getStringExtra("send_title"));

        CloudNewYearIndexActivity again = openTopic("guest", "654321");
        host.run(500);
        again.guess.performClick();
        host.runUntil(() -> host.top() instanceof com.smart.core.cloudnewyear.GuessRiddleIndexActivity);
    }

    /** Starts the app with saved credentials, then opens the topic as a news item of type 33 does. */
    private CloudNewYearIndexActivity openTopic(String name, String password) throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        PreferencesHelper.getInstance().saveUser(name, password, "", "", "");
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity && MyApplication.getInstance().getCurrentUser() != null);
        NewsInfoList.NewsInfo news = new Gson().fromJson("{\"id\":9001,\"ctype\":33,\"title\":\"云年夜饭\",\"turnurl\":\"1\"}", NewsInfoList.NewsInfo.class);
        NewsUtil.showNewsContent(host.top(), news);
        host.runUntil(() -> host.top() instanceof CloudNewYearIndexActivity
                && AppHost.texts(((CloudNewYearIndexActivity) host.top()).yearDes).size() > 0);
        return (CloudNewYearIndexActivity) host.top();
    }

    private Dialog dialog(Activity activity, String tag) throws Exception {
        host.runUntil(() -> {
            DialogFragment f = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
