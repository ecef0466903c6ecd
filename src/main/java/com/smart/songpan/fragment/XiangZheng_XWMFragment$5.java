package com.smart.songpan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class XiangZheng_XWMFragment$5 implements SwipeRefreshLayout.OnRefreshListener {
    public final XiangZheng_XWMFragment fragment;

    public XiangZheng_XWMFragment$5(XiangZheng_XWMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The flag is set before loading so touches on the list are blocked until the reload
        // finishes.
        XiangZheng_XWMFragment.setRefreshing(fragment, true);
        fragment.loadData();
    }
}
