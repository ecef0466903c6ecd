package com.smart.songpan.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

/**
 * 我的 (tab 4 of MainActivity): the user's name and head image, the menu rows, the cache size and
 * the version. The views are bound by MyFragment_ViewBinding; MainActivity forwards the activity
 * results with result code 111 (after a login) here, which shows the user again.
 */
public class MyFragment extends RxLazyFragment {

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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void finishCreateView(Bundle state) {
        PackageInfo info = MyApplication.getInstance().getPackageInfo();
        my_version.setText(info.versionName == null ? "" : info.versionName);
        showUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (nickName != null) {
            showUser();
        }
    }

    private void showUser() {
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        if (user == null) {
            nickName.setText("点击登录");
            headImage.setImageResource(R.mipmap.default_myicon);
            return;
        }
        nickName.setText(user.getName());
        if (TextUtils.isEmpty(user.getUserface())) {
            headImage.setImageResource(R.mipmap.default_myicon);
        } else {
            Glide.with(this).load(user.getUserface())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.default_myicon))
                    .into(headImage);
        }
    }
}
