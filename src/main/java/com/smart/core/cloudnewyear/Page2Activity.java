package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the new-year videos. Extras: "send_object" the videos
 * (ArrayList of ShortVideoinfolist.ShortVideo), "send_int_string" the position to start at,
 * "send_string" the activity id (acid), "send_title" the title.
 */
public class Page2Activity extends RxBaseActivity {
    @BindView(R.id.rv_video_detail)
    public RecyclerView rv_video_detail;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    private List<ShortVideoinfolist.ShortVideo> videoList = new ArrayList<>();
    private int position;
    private String acid;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_page2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews(Bundle savedInstanceState) {
        List<ShortVideoinfolist.ShortVideo> list = (List<ShortVideoinfolist.ShortVideo>) getIntent().getSerializableExtra("send_object");
        if (list != null) {
            videoList.addAll(list);
        }
        position = getIntent().getIntExtra("send_int_string", 0);
        acid = getIntent().getStringExtra("send_string");
        title = getIntent().getStringExtra("send_title");
        rv_video_detail.setLayoutManager(new LinearLayoutManager(this));
        iv_close.setOnClickListener(new View.OnClickListener() {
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
