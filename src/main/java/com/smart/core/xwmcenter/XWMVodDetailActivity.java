package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.songpan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * Video detail of the XWM centre. Extras: "send_int" the news id, "send_boolean" open at the
 * comments.
 */
public class XWMVodDetailActivity extends RxBaseActivity {
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;

    private int mNewsId;
    private boolean mToComment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mNewsId = getIntent().getIntExtra("send_int", 0);
        mToComment = getIntent().getBooleanExtra("send_boolean", false);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_comment, R.id.news_fav, R.id.news_share, R.id.fl_comment_icon, R.id.news_digg})
    public void onViewClicked(View view) {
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
