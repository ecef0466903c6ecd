package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Home of the civilisation-practice (volunteer) centre. Opened without extras.
 */
public class XWMHomeActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmhome;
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
