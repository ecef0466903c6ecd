/*
 * Builds the 我的 tab from views bound from outside. finishCreateView fills in the version, the user
 * and the cache size, makes this fragment the click listener of every row, and registers a
 * receiver for the login and logout broadcasts. onClick dispatches by view id: rows handled before
 * the login check work for anyone, and every later row opens the login screen when nobody is
 * signed in. showUser redraws the name and head image from MyApplication's current user whenever a
 * broadcast or an activity result arrives. The cache helpers walk the cache folder recursively to
 * size and empty it.
 */
package com.smart.songpan.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.qr_codescan.MipcaActivityCapture;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Credit;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.ProtocolDialog;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.songpan.InteractionActivity;
import com.smart.songpan.R;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.UploadImgActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的 (tab 4 of MainActivity): the user's name and head image, the menu rows, the cache size and
 * the version. The views are bound by MyFragment_ViewBinding; MainActivity forwards the activity
 * results with result code 111 (after a login) here, which shows the user again, as do the login
 * and logout broadcasts. The rows of the user's own things ask for a login first. 扫一扫, 摇一摇 and
 * 我的爆料 do the jobs of the older 我的 (com.smart.fragment.MyFragment, out of the build).
 */
public class MyFragment extends RxLazyFragment implements View.OnClickListener {

    /**
     * finishCreateView uses these fields without null checks, so every one must be bound before it
     * runs.
     */
    public TextView nickName;
    public ImageView headImage;
    public TextView my_collect;
    public TextView my_comment;
    public TextView my_zan;
    public TextView my_history;
    public View my_clean_cache;
    public View my_update;
    public View my_credit;
    public TextView my_cache_size;
    public TextView my_version;
    public View my_share;
    public View my_sao;
    public View my_ma;
    public View my_sign;
    public View my_help;
    public View my_shake;
    public View my_uploadhelp;
    public View my_followhelp;
    public View my_baoliao;
    public View my_service;
    public View my_apply;
    public View my_join;
    public View my_volunteer;
    public View my_secret;
    public View my_point;
    public View my_subject;

    /**
     * Redraws the user on either broadcast. The nickName check skips the redraw when the views are
     * not bound.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (nickName != null) {
                showUser();
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void finishCreateView(Bundle state) {
        PackageInfo info = MyApplication.getInstance().getPackageInfo();
        // A null versionName is shown as an empty string.
        my_version.setText(info.versionName == null ? "" : info.versionName);
        showUser();
        showCacheSize();
        // my_about has no field, so it is looked up from the root view. Every view in this array
        // must be non-null.
        for (View v : new View[]{nickName, headImage, my_collect, my_comment, my_zan, my_history, my_clean_cache,
                my_update, my_credit, my_point, my_sign, my_share, my_ma, my_secret, my_volunteer, my_service, my_apply, my_join,
                my_subject, my_baoliao, my_sao, my_shake, my_uploadhelp, my_help, my_followhelp, getView().findViewById(R.id.my_about)}) {
            v.setOnClickListener(this);
        }
        IntentFilter filter = new IntentFilter("com.smatrt.songpan.bc.user_login");
        filter.addAction("com.smatrt.songpan.bc.user_cancel");
        // Registered on the activity, so it must be unregistered in onDestroyView. logout below
        // sends the second of these actions.
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when the views were bound, which is the case in which finishCreateView
        // registered the receiver.
        if (nickName != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again recounts the cache, which may have grown while the tab was hidden.
        if (!hidden && nickName != null) {
            showCacheSize();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes, re-reads the current user.
        if (nickName != null) {
            showUser();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rows up to my_shake need no login; my_shake checks the login itself inside startToShake.
        if (id == R.id.my_clean_cache) {
            cleanCache();
        } else if (id == R.id.my_update) {
            // The update check runs with a callback that ignores the chosen index.
            new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {
                @Override
                public void ChooseCallBack(int index) {
                }
            }).checkUpdateInfo();
        } else if (id == R.id.my_share) {
            new ShareTools(getActivity()).showShareDialog(getString(R.string.app_name), BaseUrls.CMS_APP_URL,
                    "", getString(R.string.app_name), null, -1);
        } else if (id == R.id.my_ma) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "AppInfoFragment", "应用信息", 1);
        } else if (id == R.id.my_about) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "AboutFragment", "关于我们", 1);
        } else if (id == R.id.my_secret) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            // The dialog is given 0 as its "data" argument.
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), "ProtocolDialog");
        } else if (id == R.id.my_volunteer) {
            startActivity(new Intent(getActivity(), XWMHomeActivity.class));
        } else if (id == R.id.my_sao) {
            startToSaomiao();
        } else if (id == R.id.my_shake) {
            startToShake();
        } else if (MyApplication.getInstance().getCurrentUser() == null) {
            // the rest are the user's own
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else if (id == R.id.my_user_name || id == R.id.my_user_head_image) {
            // With a user signed in, a click on the name or head image asks to log out. Without
            // one, the same click opens the login screen in the branch above.
            logout();
        } else if (id == R.id.my_collect) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MyCollectFragment", "我的收藏", 1);
        } else if (id == R.id.my_comment) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MyCommnetFragment", "我的评论", 1);
        } else if (id == R.id.my_zan) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MyZanFragment", "我的点赞", 1);
        } else if (id == R.id.my_history) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MyHistoryFragment", "浏览历史", 1);
        } else if (id == R.id.my_subject) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MySubjectFragment", "我的专题", 1);
        } else if (id == R.id.my_credit || id == R.id.my_point) {
            startActivity(new Intent(getActivity(), CreditActivity.class));
        } else if (id == R.id.my_sign) {
            sign();
        } else if (id == R.id.my_service) {
            NewsUtil.GoXWMTypeActivity(getActivity(), 0, "XWMMyServiceFragment", "我的服务", 1);
        } else if (id == R.id.my_apply) {
            NewsUtil.GoXWMTypeActivity(getActivity(), 0, "XWMMyApplyFragment", "我的申请", 1);
        } else if (id == R.id.my_join) {
            NewsUtil.GoXWMTypeActivity(getActivity(), 0, "XWMMyJoinFragment", "我的报名", 1);
        } else if (id == R.id.my_baoliao) {
            startToBaoliao();
        } else if (id == R.id.my_uploadhelp) {
            startActivity(new Intent(getActivity(), UploadImgActivity.class).putExtra("send_string", "help"));
        } else if (id == R.id.my_help) {
            NewsUtil.GoTypeinforActivity(getActivity(), 0, "MyHelpFragment", "我的求助", 1);
        } else if (id == R.id.my_followhelp) {
            // Opens the same fragment as 我的求助, told apart by the 1 passed instead of 0.
            NewsUtil.GoTypeinforActivity(getActivity(), 1, "MyHelpFragment", "关注的求助", 1);
        }
    }

    private void startToShake() {

        // Checked here as well because onClick handles the shake row before its general login
        // check.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ShowWapActivity.class);
            // The page URL carries the signed-in user's username and uid as query parameters.
            String url = "http://www.county-media.example/wap/shake.php?username=" + MyApplication.getInstance().getCurrentUser().getUsername() + "&uid=" + MyApplication.getInstance().getCurrentUser().getUid();
            intent.putExtra("send_string", url);
            intent.putExtra("send_title", "摇摇乐");
            startActivity(intent);
        }
    }

    private void startToSaomiao() {
        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
        startActivity(intent);
    }

    private void startToBaoliao() {
        Intent intent = new Intent(getActivity(), InteractionActivity.class);
        startActivity(intent);
    }

    private void showUser() {
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        // Without a user, the name view becomes the login prompt and the default icon is shown.
        if (user == null) {
            nickName.setText("点击登录");
            headImage.setImageResource(R.mipmap.default_myicon);
            return;
        }
        nickName.setText(user.getName());
        // A null or empty face URL shows the default icon. Otherwise Glide loads the image cropped
        // to a circle, with the default icon as placeholder.
        if (TextUtils.isEmpty(user.getUserface())) {
            headImage.setImageResource(R.mipmap.default_myicon);
        } else {
            Glide.with(this).load(user.getUserface())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.default_myicon))
                    .into(headImage);
        }
    }

    /** Asks, then forgets the user and the saved password and sid (the name stays for the next login). */
    private void logout() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.user_logout_ask)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The saved values come back as an array. Only the first entry is written
                        // back, and the other four fields are stored empty.
                        String[] saved = PreferencesHelper.getInstance().getUser();
                        PreferencesHelper.getInstance().saveUser(saved[0], "", "", "", "");
                        // The current user is cleared before the broadcast, so the receiver's
                        // showUser finds no user and shows the login prompt.
                        MyApplication.getInstance().setCurrentUser(null);
                        getActivity().sendBroadcast(new Intent("com.smatrt.songpan.bc.user_cancel"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** The daily sign-in: the server adds its points once a day. */
    private void sign() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Stores under "sid" the value returned by RequestSigner.putParams, which is built from
        // the time string.
        params.put("sid", RequestSigner.putParams(new StringBuilder(tempDate), params, "apitoken", "time", tempDate));
        RetrofitHelper.UpdateuserAPI().sign(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The response is cast to Credit. Status 1 shows the new point total from its
                    // data, and any other status shows the server's message.
                    Credit credit = (Credit) o;
                    ToastHelper.showToastShort(credit.getStatus() == 1
                            ? "签到成功，当前积分" + credit.getData().getIntegral() : credit.getMessage());
                }, throwable -> ToastHelper.showToastShort("签到失败，请重试"));
    }

    private void showCacheSize() {
        // Counts everything under the app's cache folder anew on each call.
        my_cache_size.setText(formatSize(size(getActivity().getCacheDir())));
    }

    private void cleanCache() {
        // An empty cache (0 bytes) only shows a toast and deletes nothing.
        if (size(getActivity().getCacheDir()) == 0) {
            ToastHelper.showToastShort("没有缓存可以清理");
            return;
        }
        // Also clears Glide's in-memory cache, which deleting the files on disk does not empty.
        Glide.get(getActivity()).clearMemory();
        delete(getActivity().getCacheDir());
        ToastHelper.showToastShort("清理完成");
        // Recounts afterwards, so any files that could not be deleted still show in the new size.
        showCacheSize();
    }

    private static long size(File file) {
        // listFiles returns null for a plain file or for a folder that cannot be listed, and that
        // ends the recursion: a file counts its length, anything else counts 0. For example, a
        // folder holding files of 1000 and 2048 bytes gives 3048.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Each child is emptied first and then removed, since a folder can be deleted only once it
        // is empty. A plain file gives null from listFiles and is simply removed by f.delete.
        for (File f : files) {
            delete(f);
            f.delete();
        }
    }

    private static String formatSize(long bytes) {
        // Below 1 MiB the size is shown in K, otherwise in M, with one decimal. Locale.US keeps
        // the point as ".". For example, 3048 bytes gives "3.0K", 0 gives "0.0K", and 5242880
        // gives "5.0M".
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
