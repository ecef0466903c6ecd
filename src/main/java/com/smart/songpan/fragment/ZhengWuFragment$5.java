package com.smart.songpan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ZhengWuFragment$5 implements SwipeRefreshLayout.OnRefreshListener {
    public final ZhengWuFragment fragment;

    public ZhengWuFragment$5(ZhengWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The flag is set first so touches on the list stay blocked until the reload finishes.
        ZhengWuFragment.setRefreshing(fragment, true);
        fragment.loadData();
    }
}
