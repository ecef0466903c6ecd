/*
 * Shows the app version on the about page. finishCreateView reads the package info from
 * MyApplication and writes "版本 " plus the versionName into the version TextView, or leaves it
 * empty when versionName is null.
 */
package com.smart.songpan.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

/**
 * 关于我们: the app name and version (TypeinforActivity "AboutFragment").
 */
public class AboutFragment extends RxLazyFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about;
    }

    @Override
    public void finishCreateView(Bundle state) {
        PackageInfo info = MyApplication.getInstance().getPackageInfo();
        ((TextView) getView().findViewById(R.id.about_version))
                .setText(info.versionName == null ? "" : "版本 " + info.versionName);
    }
}
