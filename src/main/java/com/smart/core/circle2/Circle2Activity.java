/*
 * Shows one circle zone. It places a CircleFragment for the zone id from the intent into the
 * circle2 frame, under a title bar with the zone name and a back button that finishes the
 * activity.
 */
package com.smart.core.circle2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.songpan.R;

/**
 * The page of one circle zone. Extras: "send_title" the zone name, "send_int" the zone id.
 */
public class Circle2Activity extends RxBaseActivity {
    private String title;
    private int zoneid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("send_title");
        // A missing "send_int" extra gives zone id 0, which is still passed to the fragment.
        zoneid = getIntent().getIntExtra("send_int", 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(title);
        // After recreation the fragment manager restores the earlier CircleFragment itself. Adding
        // one only on a fresh start avoids a second copy on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.circle2_frame, CircleFragment.newInstance(zoneid)).commit();
        }
    }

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
