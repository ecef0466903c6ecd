/*
 * Runs the launch screen. It fetches an API token, asks for storage permission, then requests
 * start-up images and a gray-mode flag before moving on to MainActivity. On first open a
 * SecretDialog controls the flow: the token is fetched in the background, and the permission step
 * waits for the user's choice. Otherwise CheckNetWork(true) chains token, permission and loadData
 * in order. loadData schedules finishLoadData 1.5 s later, which either opens MainActivity at once
 * or plays the fetched images and leaves 2 s after the last page is shown.
 */
package com.smart.songpan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.OpenGray;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.glide.GlideImageLoader;
import com.smart.core.glide.NGGuidePageTransformer;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.SystemUiVisibilityUtil;
import com.smart.core.widget.SecretDialog;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.app.SmartContent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends RxBaseActivity {

    @BindView(R.id.mask)
    public View mask;
    /**
     * Set once the banner reaches its last page, so the delayed jump to MainActivity is scheduled
     * only once even if onPageSelected fires again.
     */
    public Boolean isLastPageReached = false;
    @BindView(R.id.splash_img)
    public Banner splash_img;

    /**
     * Written by the image request in loadData and read by finishLoadData. If the response has not
     * arrived when the 1500 ms timer fires, it is still null and the user goes straight to
     * MainActivity.
     */
    private StartImgList mStartImgList = null;
    /**
     * URLs copied in order from mStartImgList by finishLoadData and handed to the banner.
     */
    private List<String> imgurls = new ArrayList<>();
    /**
     * Runs the 1500 ms delayed finishLoadData call and the 2000 ms delayed jump to MainActivity.
     */
    private Handler mHandler = new Handler();
    /**
     * Image cache directory. Every path into loadData creates it first: after storage permission
     * is granted, or directly below API 23.
     */
    private File dir = new File(SmartContent.IMAGELOADER_CACHE_PATH);


    /**
     * Fetches the API token when a network is available; without one it skips the token, images
     * and gray-mode check and opens MainActivity. CheckPermission says whether a successful fetch
     * continues to checkPermission. It is false on first open, where the dialog callback calls
     * checkPermission itself. In that case a request error does nothing further, while a response
     * with a bad status still opens MainActivity.
     */
    private void CheckNetWork(final boolean CheckPermission) {
        //网路检测
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
            RetrofitHelper.GetTokenAPI()
                    .getapitoken()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            Token data = (Token) object;
                            // A token counts only when status is 1 and the data is non-empty. It
                            // is RC4-decrypted with a fixed key and stored app-wide, where
                            // loadData later hashes it into each request signature.
                            if (data.getStatus() == 1 && !"".equals(data.getData())) {
                                String temp = RC4Util.decryRC4(data.getData(), "RC4_KEY_PLACEHOLDER");
                                MyApplication.getInstance().setApitoken(temp);
                                if (CheckPermission) {
                                    checkPermission();
                                }
                            } else {
                                //获取token失败
                                MyApplication.getInstance().setApitoken("");
                                // This branch opens MainActivity whatever CheckPermission is.
                                navigateToMain(SplashActivity.this);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //获取token失败
                            MyApplication.getInstance().setApitoken("");
                            // Only on the regular launch path does an error move on; on first open
                            // the dialog callback drives the next step.
                            if (CheckPermission) {
                                navigateToMain(SplashActivity.this);
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else {
            StartMain();
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so Back from MainActivity does not
     * return here.
     */
    private void StartMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Static entry point so the anonymous callbacks can reach the private StartMain.
     */
    public static void navigateToMain(SplashActivity activity) {
        activity.StartMain();
    }

    @Override
    public int getLayoutId() {
        setNeedstatus(false);
        return R.layout.activity_splash;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        SystemUiVisibilityUtil.hideStatusBar(getWindow(), true);
        boolean isOPen = NotificationManagerCompat.from(SplashActivity.this).
                areNotificationsEnabled();
        // Setting a click listener makes the mask clickable, so it consumes taps instead of
        // passing them to views beneath it.
        mask.setOnClickListener(v -> {

        });

        if (PreferencesHelper.getInstance().getIsFirstOpen()) {
            CheckNetWork(false);
            SecretDialog dialog = new SecretDialog();
            dialog.setOnCallBackListener(new SecretDialog.OnCallBackListener() {
                @Override
                public void onCallBackListener(int type) {
                    // Type 0 closes every tracked activity and kills the process. Any other value
                    // records that the app has been opened and continues with checkPermission.
                    if (type == 0) {
                        MyApplication.getInstance().removeALLActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        // Cleared only on acceptance, so an app killed through type 0 shows the
                        // dialog again on the next launch.
                        PreferencesHelper.getInstance().setIsFirstOpen(false);
                        checkPermission();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "SecretDialog");
        } else {
            CheckNetWork(true);
        }


    }

    /**
     * On API 23 and later, WRITE_EXTERNAL_STORAGE is requested at runtime, and the answer arrives
     * in onRequestPermissionsResult under code 123. When it is already granted, or below API 23,
     * the cache directory is created and loadData runs at once.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);

            } else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                loadData();
            }
        } else {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            loadData();
        }
    }

    /**
     * Starts the image and gray-mode requests and, independently, a 1500 ms timer for
     * finishLoadData. The timer does not wait for the image request, so whatever mStartImgList
     * holds when it fires decides the next screen.
     */
    @Override
    public void loadData() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadData();
            }
        }, 1500);

        //获取引导页素材图片
        String timestr = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The signature is the MD5 of the timestamp followed by the token, for example time T and
        // token K give md5(T + K). The server gets both the hash and the raw time.
        String workstr = StringUtil.md5(new StringBuilder(timestr)
                .append(MyApplication.getInstance().getApitoken())
                .toString());
        params.put("apitoken", workstr);
        params.put("time", timestr);
        RetrofitHelper.getImgAPI()
                .getImgList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A null result leaves mStartImgList null, which finishLoadData treats the
                        // same as an empty list.
                        if (object != null) {
                            mStartImgList = (StartImgList) object;
                        } else {
                            mStartImgList = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and the timer alone decides what happens next.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //请求是否是灰度
        timestr = DateUtil.getTempDate();
        HashMap<String, Object> params1 = new HashMap<>();
        workstr = StringUtil.md5(new StringBuilder(timestr)
                .append(MyApplication.getInstance().getApitoken())
                .toString());
        params1.put("apitoken", workstr);
        params1.put("time", timestr);
        RetrofitHelper.getImgAPI()
                .getispale(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Gray mode is stored as true only when status is 1, data is present and
                        // isopen is 1. Every other response, and any error, stores false, so an
                        // earlier true setting is cleared.
                        OpenGray data = (OpenGray) object;
                        if (data.getStatus() == 1 && data.getData() != null) {
                            if (data.getData().getIsopen() == 1) {
                                //开启灰度模式
                                PreferencesHelper.getInstance().setIsGray(true);
                            } else {
                                PreferencesHelper.getInstance().setIsGray(false);
                            }
                        } else {
                            PreferencesHelper.getInstance().setIsGray(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PreferencesHelper.getInstance().setIsGray(false);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

    /**
     * Goes to MainActivity unless the image response has status 1 and a non-empty list. Otherwise
     * it shows the banner and plays the images every 3 s with no indicator, no touch scrolling and
     * no clicks, using the NGGuidePageTransformer animation.
     */
    @Override
    public void finishLoadData() {
        if (mStartImgList == null || mStartImgList.getStatus() != 1 || mStartImgList.getData() == null || mStartImgList.getData().size() <= 0) {
            StartMain();
        } else {
            splash_img.setVisibility(View.VISIBLE);
            // URLs keep the response order. For example, images a, b, c become [a, b, c], whose
            // last index is 2.
            for (int i = 0; i < mStartImgList.getData().size(); i++) {
                imgurls.add(mStartImgList.getData().get(i).getImg());
            }

            splash_img.setImageLoader(new GlideImageLoader());
            splash_img.setImages(imgurls);
            splash_img.isAutoPlay(true);
            splash_img.setDelayTime(3 * 1000);
            splash_img.setBannerStyle(BannerConfig.NOT_INDICATOR);
            splash_img.setBannerAnimation(NGGuidePageTransformer.class);
            splash_img.setClickable(false);
            splash_img.setViewPagerIsScroll(false);

            splash_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (isLastPageReached) {
                        return;
                    }

                    // With 3 images the last index is 2. Selecting page 2 stops autoplay and
                    // schedules MainActivity 2000 ms later, so the last image shows for about 2 s
                    // rather than the 3 s page delay.
                    if (position >= mStartImgList.getData().size() - 1) {
                        isLastPageReached = true;
                        splash_img.stopAutoPlay();
                        //这里自己处理跳转
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain(SplashActivity.this);
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Begins playback with the loader, images and options set above.
            splash_img.start();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * For request code 100 on API 23 and later, if drawing over other apps is still not allowed,
     * shows a long toast. The toast gives the settings path to enable it and includes the app
     * name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this, new StringBuilder("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 --- ")
                            .append(getString(R.string.app_name))
                            .append(" -- 运行在其他应用的上层显示").toString(), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Handles only code 123 from checkPermission, and checks only the first entry because a single
     * permission is requested. A grant creates the cache directory and runs loadData. A denial
     * skips the images and the gray-mode check and opens MainActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                loadData();
            } else {
                StartMain();
            }
        }

    }
}
