/*
 * Shows the app version on the app-info page. finishCreateView takes the package info from
 * MyApplication and writes "版本 " plus the versionName, or an empty string when versionName is
 * null, into the page's version TextView.
 */
package com.smart.songpan.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

/**
 * 应用信息: the app name and version; TypeinforActivity adds the share button (TypeinforActivity
 * "AppInfoFragment").
 */
public class AppInfoFragment extends RxLazyFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_app_info;
    }

    @Override
    public void finishCreateView(Bundle state) {
        PackageInfo info = MyApplication.getInstance().getPackageInfo();
        ((TextView) getView().findViewById(R.id.app_info_version))
                .setText(info.versionName == null ? "" : "版本 " + info.versionName);
    }
}
