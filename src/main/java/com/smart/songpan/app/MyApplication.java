/*
 * Keeps app-wide state in one process-wide object reached through the static instance set in
 * onCreate: the audio service, a radio cache, current audio, radio and day ids, the signed-in user
 * and the API token. Activities register with addActivity so they can be finished one by one or
 * all at once. When an uncaught exception reaches the handler field, it shows a toast on its own
 * looper thread, waits a second, and then restartApp schedules the splash screen by alarm and
 * kills the process. Static helpers such as isDebuggable read the instance, so they depend on
 * onCreate having run.
 */
package com.smart.songpan.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.BoxingGlideLoader;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.songpan.R;
import com.smart.songpan.activity.MainActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.vlcplayer.VLcRadioService;

import general.smart.uicompotent.radioservice.Audio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application
{

    /**
     * Created in onCreate, so addActivity and removeActivity need onCreate to have run; each
     * activity is held at most once.
     */
    private List<Activity> oList;
    public static MyApplication mInstance;
    private BaseNewsAudioService audioService = null;
    private List<Audio> radioCache = new ArrayList<Audio>();
    /**
     * Each of these ids starts at -1 until a setter stores a value.
     */
    public int curAudio_id = -1;
    public int curRadio_id = -1;
    public int curDay = -1;
    private Boolean isDebug = false;
    /**
     * Reports the crash, sleeps one second so the toast can show, and then restarts. The restart
     * runs whether or not handleException reported anything, and an interrupted sleep is ignored.
     */
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
    {
        public void uncaughtException(Thread thread, Throwable ex)
        {
            if (MyApplication.this.handleException(ex)) {
                try {
                    // 捕捉到了异常
                    Thread.sleep(1000);
                    // 弹出Toast后等待一段时间让用户看到 再退出
                }
                catch (InterruptedException e1) {
                }
            }
            MyApplication.this.restartApp();

        }
    };
    /* 当前登陆用户*/ private User.UserInfo currentUser = null;
    /* api token*/ private String apitoken = "";

    public static MyApplication getInstance()
    {
        return mInstance;
    }

    public void onCreate()
    {
        super.onCreate();
        // Set before anything else, because isDebuggable and the static audio-service accessors
        // read the instance.
        mInstance = this;

        VLcRadioService.setResultActivityClass(MainActivity.class);

        init();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        oList = new ArrayList<Activity>();
        // The debug flag comes from the installed package's debuggable bit and can later be
        // replaced through setDebug.
        this.isDebug = isDebuggable();
    }

    public static BaseNewsAudioService getAudioService()
    {
        return mInstance.audioService;
    }

    public static void setAudioService(BaseNewsAudioService audioService)
    {
        mInstance.audioService = audioService;
    }

    public List<Audio> getRadioCache()
    {
        return this.radioCache;
    }

    public void setRadioCache(List<Audio> radioCache)
    {
        this.radioCache = radioCache;
    }

    public void addActivity(Activity activity)
    {
        // Skips an activity already held, so repeated calls from the same activity keep one entry.
        if (!this.oList.contains(activity)) {
            this.oList.add(activity);
        }
    }

    public void removeActivity(Activity activity)
    {
        // Only a tracked activity is finished here; an untracked one is left running.
        if (this.oList.contains(activity)) {
            this.oList.remove(activity);
            activity.finish();
        }
    }

    public void removeALLActivity()
    {
        // Finishes every tracked activity in list order; the entries themselves stay in the list.
        Iterator<Activity> localIterator = this.oList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            Activity localActivity = localIterator.next();
            localActivity.finish();
        }
    }

    public User.UserInfo getCurrentUser()
    {
        return this.currentUser;
    }

    public void setCurrentUser(User.UserInfo currentUser)
    {
        this.currentUser = currentUser;
    }

    public int getCurAudio_id()
    {
        return this.curAudio_id;
    }

    public void setCurAudio_id(int curAudio_id)
    {
        this.curAudio_id = curAudio_id;
    }

    public void setCurRadio_id(int curRadio_id)
    {
        this.curRadio_id = curRadio_id;
    }

    public int getCurDay()
    {
        return this.curDay;
    }

    public void setCurDay(int curDay)
    {
        this.curDay = curDay;
    }

    public int getCurRadio_id()
    {
        return this.curRadio_id;
    }

    public String getApitoken()
    {
        return this.apitoken;
    }

    public void setApitoken(String apitoken)
    {
        this.apitoken = apitoken;
    }

    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }

    private void init()
    {
        // Initialize the single instance of BoxingMediaLoader
        BoxingGlideLoader boxingGlideLoader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(boxingGlideLoader);
    }


    public static boolean isDebuggable()
    {
        PackageManager packageManager = getInstance().getPackageManager();
        ApplicationInfo applicationInfo;
        boolean isDebug = false;
        try {
            applicationInfo = packageManager.getApplicationInfo(getInstance().getPackageName(), 0);
            // Masks the package flags with the debuggable bit, and any nonzero result means the
            // build is debuggable. If the package lookup fails, the answer stays false.
            isDebug = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (PackageManager.NameNotFoundException e) {
            // its debug false
        }
        return isDebug;
    }

    /****
     * 崩溃重启
     */
    private void restartApp()
    {
        // Schedules SplashActivity through AlarmManager 500 ms from now on the wall clock, then
        // finishes tracked activities and kills this process. The system holds the alarm, so the
        // splash screen starts in a fresh process after the old one is gone.
        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(
                MyApplication.mInstance.getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        //退出程序
        AlarmManager mgr = (AlarmManager) MyApplication.mInstance
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
                restartIntent); // 500毫秒后重启应用
        removeALLActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private boolean handleException(Throwable ex)
    {
        // A null throwable gets no toast and returns false, so the handler skips the one-second
        // wait and restarts at once.
        if (ex == null) {
            return false;
        }
        // A toast needs a thread with a Looper, so a new thread prepares one, shows the message
        // and then loops until the process ends. This method returns true without waiting for the
        // toast.
        new Thread()
        {
            public void run()
            {
                Looper.prepare();
                ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * Get app info
     *
     * @return PackageInfo
     */
    public PackageInfo getPackageInfo()
    {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace(System.err);
        }

        // Never returns null: a failed lookup yields a blank PackageInfo, so getVersionCode and
        // getVersionName read its default fields instead of throwing.
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }

        return packageInfo;
    }

    /**
     * Get the Version Code of the application
     *
     * @return Version Code
     */
    public int getVersionCode()
    {
        return getPackageInfo().versionCode;

    }

    public String getVersionName()
    {
        return getPackageInfo().versionName;

    }

    public Boolean getDebug()
    {
        return isDebug;
    }

    public void setDebug(Boolean isDebug)
    {
        this.isDebug = isDebug;
    }

    /** The older screens' picture options (Universal Image Loader). */
    public DisplayImageOptions getOptionNormal()
    {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_load_image_fail_small)
                .showImageOnFail(R.drawable.default_load_image_fail_small).build();
    }

    /** The older screens' avatar options (Universal Image Loader). */
    public DisplayImageOptions getOption()
    {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.user_gender_boy)
                .showImageOnFail(R.drawable.user_gender_boy).build();
    }
}
