package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's screens, started as Android starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    private AppHost host;

    @Test
    public void phoneDirectoryShowsTheCategoriesThenACategorysNumbers() throws Exception {
        host = new AppHost();
        PhoneActivity phone = host.launch(PhoneActivity.class);
        AbsListView grid = phone.findViewById(R.id.phone_grid);
        host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue(AppHost.texts(grid).contains("政务热线"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.run(100);
        Phone_listActivity list = (Phone_listActivity) host.top();
        AbsListView numbers = list.findViewById(R.id.phone_list);
        host.runUntil(() -> numbers.getAdapter() != null && numbers.getChildCount() == 2);
        assertEquals("政务热线", ((android.widget.TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(AppHost.texts(numbers).contains("0837-7230001"));
        assertFalse(AppHost.texts(numbers).contains("县人民医院"));
    }

    @Test
    public void reportManagementListsTheUsersReportsAndOpensOneWithItsReplies() throws Exception {
        host = new AppHost();
        logIn();
        InteractionActivity reports = host.launch(InteractionActivity.class);
        ListView list = reports.findViewById(R.id.refresh_listview);
        host.runUntil(() -> list.getChildCount() == 1);
        assertTrue(AppHost.texts(list).contains("古城路口的路灯坏了，夜里很黑"));
        assertFalse(AppHost.texts(list).contains("黄龙乡今天下了第一场雪"));

        long hits = ((Number) report(301).get("hits")).longValue();
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(100);
        Baoliao_ItemActivity item = (Baoliao_ItemActivity) host.top();
        ListView replies = item.findViewById(R.id.refresh_listview);
        host.runUntil(() -> replies.getChildCount() >= 1);
        assertTrue(AppHost.texts(item.getWindow().getDecorView()).contains("浏览" + (hits + 1) + "次"));
        Object oldest = replies.getAdapter().getItem(replies.getAdapter().getCount() - 1);
        assertEquals("已经反映给路政了", ((com.smart.model.Comment) oldest).getContent());
        host.runUntil(() -> ((Number) report(301).get("hits")).longValue() == hits + 1);
    }

    @Test
    public void aReplyIsPostedAsTheUserAndTheListReloads() throws Exception {
        host = new AppHost();
        logIn();
        InteractionActivity reports = host.launch(InteractionActivity.class);
        ListView list = reports.findViewById(R.id.refresh_listview);
        host.runUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(100);
        Baoliao_ItemActivity item = (Baoliao_ItemActivity) host.top();
        ListView replies = item.findViewById(R.id.refresh_listview);
        host.runUntil(() -> replies.getChildCount() >= 1);
        int count = replies.getAdapter().getCount();

        ((EditText) item.findViewById(R.id.comment_edittext)).setText("明天就修");
        item.findViewById(R.id.comment_send).performClick();
        host.runUntil(() -> replies.getAdapter().getCount() == count + 1);
        assertTrue(AppHost.texts(replies.getChildAt(0)).contains("明天就修"));
        List<?> comments = (List<?>) host.server.cms.get("old_comments");
        assertEquals("1001", ((Map<?, ?>) comments.get(comments.size() - 1)).get("uid"));
    }

    /** The app started (it takes the api token), then the user signed in. */
    private void logIn() throws Exception {
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        UserLoginActivity login = host.launch(UserLoginActivity.class);
        login.ckLogin.setChecked(true);
        login.mUserName.setText("songpan");
        login.mPassword.setText("123456");
        login.login.performClick();
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
    }

    private Map<?, ?> report(int id) {
        for (Object o : (List<?>) host.server.cms.get("old_baoliao")) {
            if (((Number) ((Map<?, ?>) o).get("id")).intValue() == id) return (Map<?, ?>) o;
        }
        return null;
    }
}
