package com.smart.core.creditshop;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * The credit shop. Opened without extras, and only for a logged-in user (callers send others to
 * the login screen).
 */
public class CreditActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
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
