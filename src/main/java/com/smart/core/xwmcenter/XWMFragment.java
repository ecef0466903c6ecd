package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

/**
 * A column page of the XWM centre.
 */
public class XWMFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int mLmID;
    private boolean islazyload = true;
    private boolean hasbanner = true;

    /**
     * lmid the column id; islazyload true when it is a page among others; hasbanner 1 shows the
     * column's banner.
     */
    public static XWMFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMFragment fragment = new XWMFragment();
        fragment.setMulti(true);
        fragment.mLmID = lmid;
        fragment.islazyload = islazyload;
        fragment.hasbanner = hasbanner == 1;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_xwm;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
