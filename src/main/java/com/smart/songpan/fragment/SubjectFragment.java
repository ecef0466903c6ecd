package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 专题详情: the contents of one special topic. Arguments: "send_int" the topic id,
 * "send_boolean" lazy loading.
 */
public class SubjectFragment extends RxLazyFragment {
    private int mId = 0;
    private boolean islazyload = false;
    private RecyclerView mRecyclerView;

    public static SubjectFragment newInstance(int id, boolean isLazyLoad) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putInt("send_int", id);
        args.putBoolean("send_boolean", isLazyLoad);
        fragment.setArguments(args);
        fragment.setMulti(isLazyLoad);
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
            mId = args.getInt("send_int", 0);
            islazyload = args.getBoolean("send_boolean", false);
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
