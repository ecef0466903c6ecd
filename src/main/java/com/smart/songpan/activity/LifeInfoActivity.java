package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * 生活信息详情. Extras: "send_int" = the life item id, "send_boolean" = opened from a timed push.
 */
public class LifeInfoActivity extends RxBaseActivity {
    private int infoId = -1;
    private boolean fromTimer = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        infoId = getIntent().getIntExtra("send_int", -1);
        fromTimer = getIntent().getBooleanExtra("send_boolean", false);
        ((TextView) findViewById(R.id.title)).setText("详情");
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
