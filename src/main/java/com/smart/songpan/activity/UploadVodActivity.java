package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * 发布视频. Extras: "send_int" = the circle zone id, "send_int_string" = 0, "send_string" = the source ("circle").
 */
public class UploadVodActivity extends RxBaseActivity {
    private int zoneId = 0;
    private int type = 0;
    private String from = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_vod;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        zoneId = getIntent().getIntExtra("send_int", 0);
        type = getIntent().getIntExtra("send_int_string", 0);
        String source = getIntent().getStringExtra("send_string");
        from = source == null ? "" : source;
        ((TextView) findViewById(R.id.title)).setText("发布视频");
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
