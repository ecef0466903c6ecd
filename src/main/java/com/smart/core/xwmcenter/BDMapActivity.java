package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Picks a place on the map. Started for a result; a pick comes back with result code 2 and the
 * extras "latitude", "longitude" (double) and "address" (String).
 */
public class BDMapActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bdmap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
