package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 爆料 (column type 6, content "5"): the users' tip-offs. Argument: "send_boolean" lazy loading.
 */
public class UGCBaoLiaoFragment extends RxLazyFragment {
    private boolean islazyload = true;
    private RecyclerView mRecyclerView;

    public static UGCBaoLiaoFragment newInstance(boolean isLazyLoad) {
        UGCBaoLiaoFragment fragment = new UGCBaoLiaoFragment();
        Bundle args = new Bundle();
        args.putBoolean("send_boolean", isLazyLoad);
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
            islazyload = args.getBoolean("send_boolean", true);
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
