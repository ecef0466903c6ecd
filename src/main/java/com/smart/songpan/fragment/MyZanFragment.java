package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

/**
 * 我的点赞: the items the user liked. The views are bound by MyZanFragment_ViewBinding, which sends the clicks
 * of delete_all and delete_more to onViewClicked; check_rl is the batch-delete bar.
 */
public class MyZanFragment extends RxLazyFragment {

    public RecyclerView mRecyclerView;
    public CircleProgressView mProgress;
    public SwipeRefreshLayout mRefreshLayout;
    public View check_rl;
    public TextView delete_all;
    public TextView delete_more;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_record;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setEnabled(false);
        hideProgressBar();
    }

    public void onViewClicked(View view) {
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
