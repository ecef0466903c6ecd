package com.smart.songpan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视直播: plays one channel of a live list. Extras: "send_object" = List&lt;LiveList.Liveinfor&gt;,
 * "send_int" = the index of the channel to play (0 when absent).
 */
public class LiveActivity extends RxBaseActivity {
    private List<LiveList.Liveinfor> mList = new ArrayList<>();
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Object list = getIntent().getSerializableExtra("send_object");
        if (list instanceof List) {
            mList = (List<LiveList.Liveinfor>) list;
        }
        index = getIntent().getIntExtra("send_int", 0);
        ((TextView) findViewById(R.id.title)).setText("直播");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (index >= 0 && index < mList.size()) {
            ((TextView) findViewById(R.id.live_channel_name)).setText(mList.get(index).getTitle());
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
