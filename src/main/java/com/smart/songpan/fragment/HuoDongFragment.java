package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 活动列表 (column type 3, style 1): the events of one column.
 * Arguments: "send_int" the column id, "send_boolean" lazy loading (a page of a pager),
 * "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class HuoDongFragment extends RxLazyFragment {
    private int mLmID = 0;
    private boolean islazyload = true;
    private int hasbanner = 0;
    private RecyclerView mRecyclerView;

    public static HuoDongFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        HuoDongFragment fragment = new HuoDongFragment();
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
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        root.findViewById(R.id.circle_progress).setVisibility(View.GONE);
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setEnabled(false);
    }
}
