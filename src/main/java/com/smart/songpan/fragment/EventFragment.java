/*
 * Gives the 活动 tab a plain vertical list on the shared news layout, with that layout's progress
 * view hidden and pull-to-refresh turned off.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 活动 tab of the 视听 container (ShiTingFragment). No arguments.
 */
public class EventFragment extends RxLazyFragment {
    private RecyclerView mRecyclerView;

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout is shared with the news lists, so its spinner and refresh gesture are
        // switched off here by hand.
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
