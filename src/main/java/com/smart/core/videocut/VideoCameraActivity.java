package com.smart.core.videocut;

import android.os.Bundle;
import android.view.View;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

/**
 * Records a video. Extras: "send_int" the shortest and "send_int_string" the longest length in
 * seconds. Started for a result; a recording comes back with result code 3 and its file path in
 * the "url" extra.
 */
public class VideoCameraActivity extends RxBaseActivity {
    private int minDuration;
    private int maxDuration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        minDuration = getIntent().getIntExtra("send_int", 0);
        maxDuration = getIntent().getIntExtra("send_int_string", 0);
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
