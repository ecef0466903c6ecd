package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * A live item of the XWM centre. Extras: "send_int" the item id, "send_boolean" (callers pass true).
 */
public class XWMLiveActivity extends RxBaseActivity {
    private int id;
    private boolean flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmlive;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
        flag = getIntent().getBooleanExtra("send_boolean", false);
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
