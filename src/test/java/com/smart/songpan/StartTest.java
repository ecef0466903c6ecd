/*
 * Drives the app's start and its main screen under Robolectric through AppHost. Each test makes a
 * new host and launches an activity. It then waits with run or runUntil until the visible screen,
 * the preferences or the server's recorded calls show the expected state. The tests cover consent,
 * the gray setting, offline and failed-token starts, the login from saved credentials, the tabs
 * and the search history.
 */
package com.smart.songpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.core.circle.FragmentCircle;
import com.smart.core.tools.PreferencesHelper;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.LivelistFragment;
import com.smart.songpan.fragment.MyColFragment;
import com.smart.songpan.fragment.MyFragment;
import com.smart.songpan.fragment.NewslistFragment;
import com.smart.songpan.fragment.ShopFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, MainActivity's tabs and the search, as the app runs them against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set first in each test, either directly or through startMain; tearDown reads it, so every
     * test must set it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        // Undoes the 1 that grayModeFromTheServerGreysTheScreens sets.
        host.server.cms.set("gray", 0L);
    }

    @Test
    public void splashTakesTheTokenAsksConsentShowsTheServersImagesThenMain() throws Exception {
        host = new AppHost();
        SplashActivity splash = host.launch(SplashActivity.class);
        // consent is asked at once; the token comes by its own call, and 同意 signs the next calls with it
        host.runUntil(() -> consent(splash) != null && host.server.cms.apitoken.equals(MyApplication.getInstance().getApitoken()));

        consent(splash).findViewById(R.id.secret_agree).performClick();
        host.runUntil(() -> splash.findViewById(R.id.splash_img).getVisibility() == View.VISIBLE);
        // When the splash image shows, started still holds only one controller, so MainActivity
        // opens only after the image.
        assertTrue(host.server.cms.calls.contains("app/getimglist"));
        assertTrue(host.started.size() == 1);
        host.runUntil(() -> host.top() instanceof MainActivity);
        assertFalse(PreferencesHelper.getInstance().getIsFirstOpen());
        assertFalse(PreferencesHelper.getInstance().getIsGray());
    }

    @Test
    public void refusingTheTermsEndsTheApp() throws Exception {
        host = new AppHost();
        SplashActivity splash = host.launch(SplashActivity.class);
        host.runUntil(() -> consent(splash) != null);
        consent(splash).findViewById(R.id.secret_refuse).performClick();
        // The splash finishes at once, before any looper time; 3000 ms more then shows that no
        // later activity start follows.
        assertTrue(splash.isFinishing());
        host.run(3000);
        assertEquals(1, host.started.size());
    }

    @Test
    public void grayModeFromTheServerGreysTheScreens() throws Exception {
        host = new AppHost();
        // First-open is cleared so that the start reaches MainActivity without a consent dialog.
        host.server.cms.set("gray", 1L);
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        SplashActivity splash = host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        assertTrue(PreferencesHelper.getInstance().getIsGray());
        // Gray mode shows as the decor view's layer type: hardware for MainActivity, none for the
        // splash.
        assertEquals(View.LAYER_TYPE_NONE, splash.getWindow().getDecorView().getLayerType());
        assertEquals(View.LAYER_TYPE_HARDWARE, host.top().getWindow().getDecorView().getLayerType());
    }

    @Test
    public void withoutANetworkTheSplashOpensMainOnce() throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        host.launch(SplashActivity.class);
        host.runUntil(() -> host.top() instanceof MainActivity);
        // One more second gives a second start time to happen; only one started controller may
        // hold a MainActivity.
        host.run(1000);
        assertEquals(1, host.started.stream().filter(c -> c.get() instanceof MainActivity).count());
    }

    @Test
    public void aStartWhoseTokenCallFailsStillOpensMain() throws Exception {
        host = new AppHost();
        PreferencesHelper.getInstance().setIsFirstOpen(false);
        // drop is static and outlives this host; calling restore in finally keeps a timed-out wait
        // from leaving the token call failing for later tests.
        AppHost.drop("token/getapitoken");
        try {
            host.launch(SplashActivity.class);
            host.runUntil(() -> host.top() instanceof MainActivity);
        } finally {
            AppHost.restore();
        }
    }

    @Test
    public void mainLogsInWithSavedCredentialsOffersTheUpdateStartsStatisticsAndShowsEachTab() throws Exception {
        MainActivity main = startMain("songpan", "123456");
        host.runUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("13800000001", MyApplication.getInstance().getCurrentUser().getMobile());
        host.runUntil(() -> dialogShows("发现新版本"));
        // containsAll ignores order and any other types the server logged.
        host.runUntil(() -> loggedTypes().containsAll(Arrays.asList(10L, 7L)));

        List<Class<?>> tabs = Arrays.asList(MyColFragment.class, LivelistFragment.class, FragmentCircle.class,
                ShopFragment.class, MyFragment.class);
        // Tabs are tapped from index 4 down, so the first tab is tapped last, after another tab
        // has replaced it; each click goes to the title view's parent.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            ((View) main.mMainBottomRG.getTitleView(i).getParent()).performClick();
            host.run(300);
            assertEquals(tabs.get(i), shown(main).getClass());
        }
    }

    @Test
    public void aWrongSavedPasswordLogsNobodyIn() throws Exception {
        startMain("songpan", "wrong");
        host.runUntil(() -> host.server.cms.calls.contains("user/login"));
        // Once the call has reached the server, a further second passes and still no user may have
        // been set.
        host.run(1000);
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void searchShowsTheServersResultsAndKeepsTheHistory() throws Exception {
        MainActivity main = startMain("", "");
        // The search bar's title must change between the two terms before the box gets focus.
        host.runUntil(() -> main.top_search_layout.getcurrenttitle().equals("松潘古城"));
        host.runUntil(() -> main.top_search_layout.getcurrenttitle().equals("黄龙"));
        main.top_search.requestFocus();
        host.runUntil(() -> main.recyclerViewRecommend2.getChildCount() == 4);

        main.recyclerViewRecommend2.getChildAt(0).performClick();
        // Tapping a recommendation searches for it, and the term becomes history entry 0, since
        // the history is kept newest first.
        host.runUntil(() -> shown(main) instanceof NewslistFragment && AppHost.texts(main.main_fl).contains("松潘古城迎来旅游旺季"));
        assertEquals("松潘古城", PreferencesHelper.getInstance().getSearch().get(0));
        RecyclerView results = shown(main).getView().findViewById(R.id.recycle);
        tap(results.getChildAt(0));  // a finger lands on the first result, not on the panel beneath
        host.runUntil(() -> host.top() instanceof NewsDetailActivity);
        host.top().finish();

        main.top_search.setText("黄龙");
        main.mian_search.performClick();
        host.runUntil(() -> AppHost.texts(main.main_fl).contains("黄龙景区开展冬季安全检查"));
        // A typed search replaces the earlier results rather than adding to them.
        assertFalse(AppHost.texts(main.main_fl).contains("松潘古城迎来旅游旺季"));
        assertEquals(Arrays.asList("黄龙", "松潘古城"), PreferencesHelper.getInstance().getSearch().subList(0, 2));

        RecyclerView history = main.recyclerViewHistory;
        // Row 1 is 松潘古城; searching it again moves it back to index 0.
        history.getChildAt(1).performClick();
        host.runUntil(() -> AppHost.texts(main.main_fl).contains("松潘古城迎来旅游旺季"));
        assertEquals("松潘古城", PreferencesHelper.getInstance().getSearch().get(0));

        main.ivHistoryDelete.performClick();
        host.run(300);
        history.getChildAt(0).findViewById(R.id.search_history_delete).performClick();
        host.run(300);
        assertEquals(1, history.getAdapter().getItemCount());
        // A fresh startMain reads only 黄龙, so the row deletion was saved and not only shown; from
        // here on, host is that new host.
        assertEquals(Arrays.asList("黄龙"), MainActivity.getHistoryContents(startMain("", "")));
        host.run(300);
    }

    /** A finger's tap at the middle of the view, given to the window as the screen gives it. */
    private static void tap(View v) {
        // getLocationInWindow gives the view's top-left in the window, and half the size is added:
        // a 200×80 view at (0, 300) is touched at (100, 340). Down and up go to the root 50 ms
        // apart, so the window routes them itself.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private MainActivity startMain(String name, String password) throws Exception {
        host = new AppHost();
        MainActivity main = host.startMain(name, password);
        host.run(500);
        return main;
    }

    private List<Long> loggedTypes() {
        List<Long> types = new java.util.ArrayList<>();
        // The copy is made under the list's lock, so writers that lock it too cannot change it
        // mid-loop; each type widens to long to match the Long values asserted.
        synchronized (host.server.logs) {
            for (java.util.Map<String, Object> log : host.server.logs) types.add(((Number) log.get("type")).longValue());
        }
        return types;
    }

    private static boolean dialogShows(String text) {
        // Only the latest dialog counts, not an earlier one that has the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The privacy dialog, while it shows. */
    private static Dialog consent(SplashActivity splash) {
        // Returns null until a SecretDialog fragment has a showing dialog, so runUntil also waits
        // past the moment the fragment is added but not yet shown.
        DialogFragment f = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f.getDialog() : null;
    }

    /** The fragment MainActivity shows in its container. */
    private static Fragment shown(MainActivity main) {
        // Returns null if no added, visible fragment sits in main_fl; callers then throw on
        // getClass or getView.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_fl) return f;
        }
        return null;
    }
}
