/*
 * Reads a target coordinate from the starting Intent and shows it as text under the navigation
 * title; nothing is loaded or returned.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Stand-in for the host program's navigation (the Baidu navigation SDK is not here): it lets the
 * code run and shows the place it would navigate to. Extras: "longitude" and "latitude" (double).
 */
public class BDNaviGuideActivity extends RxBaseActivity {
    /**
     * Held only to fill the place text in initViews.
     */
    private double longitude;
    private double latitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdnavi_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra reads as 0.0, so an Intent without coordinates shows 0.0, 0.0 instead of
        // failing.
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.xwm_navi_title);
        ((TextView) findViewById(R.id.bdnavi_place)).setText(getString(R.string.xwm_navi_place, latitude, longitude));
    }

    /**
     * Base-class hooks with nothing to do on this screen.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
