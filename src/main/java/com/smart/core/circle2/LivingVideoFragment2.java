/*
 * Declares a screen for a zone's posts whose views ButterKnife binds from the
 * fragment_living_video2 layout. finishCreateView only gives the list a vertical
 * LinearLayoutManager; no adapter, refresh or upload handling is set in this class.
 */
package com.smart.core.circle2;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

/**
 * Post list of one circle zone, with an upload button.
 */
public class LivingVideoFragment2 extends RxLazyFragment {
    /**
     * These fields are not private, so the ButterKnife binding can assign them; each id must exist
     * in the layout.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_living_video2;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
