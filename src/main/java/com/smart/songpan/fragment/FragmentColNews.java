package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

/**
 * 栏目新闻列表: the news of one column, with its banner when the column has one. The views are bound
 * by FragmentColNews_ViewBinding. Arguments: "send_int" the column id, "send_boolean" lazy loading
 * (a page of a pager), "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class FragmentColNews extends RxLazyFragment {

    public RecyclerView mRecyclerView;
    public CircleProgressView mProgress;
    public SwipeRefreshLayout mRefreshLayout;

    private int mLmID = 0;
    private boolean islazyload = true;
    private int hasbanner = 0;

    public static FragmentColNews newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        FragmentColNews fragment = new FragmentColNews();
        Bundle args = new Bundle();
        args.putInt("send_int", lmid);
        args.putBoolean("send_boolean", isLazyLoad);
        args.putInt("send_int_string", hasbanner);
        fragment.setArguments(args);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            mLmID = args.getInt("send_int", 0);
            islazyload = args.getBoolean("send_boolean", true);
            hasbanner = args.getInt("send_int_string", 0);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setEnabled(false);
        hideProgressBar();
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
