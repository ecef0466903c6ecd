package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * 发布内容 (text, images or a video); opened only by a logged-in user. No extras.
 */
public class UploadAllActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("发布内容");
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
