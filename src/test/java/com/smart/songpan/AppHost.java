package com.smart.songpan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for tests and the start: grants the manifest's permissions, launches an
 * activity as the launcher does, starts each activity the app starts, and lets time pass.
 */
public class AppHost {

    public final StubServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public AppHost() throws Exception {
        server = StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // a device used with a finger is in touch mode: hiding a view moves no focus to the search box
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    public <T extends Activity> T launch(Class<T> activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), activity);
        return start(activity, intent);
    }

    /** Starts the app as the launcher does, this user name and password saved (empty: none), up to MainActivity. */
    public com.smart.songpan.activity.MainActivity startMain(String name, String password) throws Exception {
        com.smart.core.tools.PreferencesHelper.getInstance().setIsFirstOpen(false);
        com.smart.core.tools.PreferencesHelper.getInstance().saveUser(name, password, "", "", "");
        launch(com.smart.songpan.activity.SplashActivity.class);
        runUntil(() -> top() instanceof com.smart.songpan.activity.MainActivity);
        return (com.smart.songpan.activity.MainActivity) top();
    }

    /**
     * Hosts one of the app's services as the system does: created, it answers the app's binds with
     * its binder and gets the app's start commands.
     */
    public <T extends Service> T host(Class<T> service) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<T> c = Robolectric.buildService(service).create();
        services.put(service.getName(), c);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                c.get().onBind(new Intent(app, service)));
        return c.get();
    }

    /** Lets millis of the app's time pass, in steps, waiting for its network calls as they go. */
    public void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            awaitCalls();
            follow();
        }
    }

    /** Holds the app's clock while its calls to the server run (at most 5 s of real time): the network here is fast. */
    private static void awaitCalls() throws InterruptedException {
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(RetrofitHelper.class, "mOkHttpClient");
        for (int i = 0; client != null && client.dispatcher().runningCallsCount() > 0 && i < 500; i++) Thread.sleep(10);
    }

    private static okhttp3.OkHttpClient connected;

    /** Until restore, the app's API calls whose path ends so fail as over a dropped connection. */
    public static void drop(String path) {
        intercept(path, chain -> {
            throw new java.io.IOException("connection dropped");
        });
    }

    /** Until restore, the server refuses the app's API calls whose path ends so (status 0). */
    public static void refuse(String path) {
        intercept(path, chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(200).message("OK").body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"),
                        "{\"status\":0,\"message\":\"refused\"}")).build());
    }

    private static void intercept(String path, okhttp3.Interceptor answer) {
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(RetrofitHelper.class, "mOkHttpClient");
        if (connected == null) connected = client;
        ReflectionHelpers.setStaticField(RetrofitHelper.class, "mOkHttpClient", connected.newBuilder().addInterceptor(chain ->
                chain.request().url().encodedPath().endsWith(path) ? answer.intercept(chain) : chain.proceed(chain.request())).build());
    }

    public static void restore() {
        if (connected != null) ReflectionHelpers.setStaticField(RetrofitHelper.class, "mOkHttpClient", connected);
        connected = null;
    }

    /** Runs until the condition holds, for at least 20 s of the app's time and 60 s of real time (a loaded machine). */
    public void runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        for (int i = 0; (i < 400 || System.currentTimeMillis() < end) && !condition.call(); i++) run(50);
        if (!condition.call()) throw new AssertionError("the app never got there");
    }

    /** Recreates the activity as the system does after a rotation; the new instance. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) return (T) c.recreate().get();
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** The activity on top. */
    public Activity top() {
        return started.get(started.size() - 1).get();
    }

    /** A private field of the app's object, set first when a value is given. */
    public static Object field(Object owner, String name, Object... value) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value.length > 0) f.set(owner, value[0]);
        return f.get(owner);
    }

    /** Every text the activity shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void follow() {
        Intent command;
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<? extends Service> c = command.getComponent() == null ? null
                    : services.get(command.getComponent().getClassName());
            if (c != null) c.withIntent(command).startCommand(0, 1);
        }
        for (int i = 0; i < started.size(); i++) {
            Intent next = shadowOf(started.get(i).get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(activity, intent).setup();
        started.add(c);
        return c.get();
    }
}
