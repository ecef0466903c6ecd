package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.fragment.FragmentColNews;
import com.smart.songpan.fragment.HomePageFragment;
import com.smart.songpan.fragment.MyColFragment;
import com.smart.songpan.fragment.ZhengWuFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tab 首页: its column pager, the channel editor, the home feed and the column pages, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    private AppHost host;

    @Test
    public void theChannelEditorMovesAndRemovesChannelsAndThePagerFollowsAlsoAtTheNextStart() throws Exception {
        MyColFragment col = startHome();
        assertEquals(Arrays.asList("首页", "政务", "乡镇", "新闻"), tabs(col));
        assertTrue(col.fragments.get(0) instanceof HomePageFragment);
        assertTrue(col.fragments.get(1) instanceof ZhengWuFragment);
        assertTrue(col.fragments.get(3) instanceof FragmentColNews);

        col.button_more_columns.performClick();
        host.run(300);
        DialogFragment editor = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        ViewGroup mine = (ViewGroup) editor.getView().findViewById(R.id.channel_mine);
        assertEquals(View.INVISIBLE, mine.getChildAt(1).findViewById(R.id.channel_up).getVisibility());
        mine.getChildAt(0).findViewById(R.id.channel_name).performClick(); // fixed: stays
        mine.getChildAt(3).findViewById(R.id.channel_up).performClick();   // 新闻 up
        mine.getChildAt(3).findViewById(R.id.channel_name).performClick(); // 乡镇 out
        editor.getView().findViewById(R.id.channel_close).performClick();
        host.run(500);
        assertEquals(Arrays.asList("首页", "政务", "新闻"), tabs(col));
        assertTrue(col.fragments.get(2) instanceof FragmentColNews);
        assertEquals("乡镇", ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel().get(0).getName());

        // the next start merges the server's columns with the saved order
        col = startHome();
        assertEquals(Arrays.asList("首页", "政务", "新闻"), tabs(col));
        col.button_more_columns.performClick();
        host.run(300);
        editor = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        ((ViewGroup) editor.getView().findViewById(R.id.channel_other)).getChildAt(0).findViewById(R.id.channel_name).performClick();
        editor.dismiss();
        host.run(500);
        assertEquals(Arrays.asList("首页", "政务", "新闻", "乡镇"), tabs(col));
    }

    private MyColFragment startHome() throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        MainActivity main = (MainActivity) host.top();
        host.runUntil(() -> home(main) != null && home(main).mViewPager.getAdapter() != null);
        host.run(500);
        return home(main);
    }

    private static MyColFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyColFragment) return (MyColFragment) f;
        }
        return null;
    }

    private static List<String> tabs(MyColFragment col) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < col.mViewPager.getAdapter().getCount(); i++) names.add(col.mSlidingTab.getTitleView(i).getText().toString());
        return names;
    }
}
