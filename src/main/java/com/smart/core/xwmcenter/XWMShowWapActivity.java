package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseWapActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.songpan.R;

/**
 * Shows a web page of the XWM centre. Extra: "send_object" the page (WapOpinion).
 */
public class XWMShowWapActivity extends RxBaseWapActivity {
    private WapOpinion wapOpinion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmshow_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        wapOpinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (wapOpinion != null) {
            ((TextView) findViewById(R.id.title)).setText(wapOpinion.getTitle());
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
