/*
 * Swipe-refresh handler that marks CircleFragment as refreshing, which blocks list touches. It
 * then reloads the first page and resets the load-more listener's counter.
 */
package com.smart.core.circle;

import android.support.v4.widget.SwipeRefreshLayout;

class CircleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CircleFragment fragment;

    public CircleRefreshListener(CircleFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.setIsRefreshing(true);
        fragment.loadData();
        // Skips the reset when the load-more listener has not been created yet.
        if (fragment.getLoadMoreOnScrollListener() != null) {
            fragment.getLoadMoreOnScrollListener().resetCurrentCount();
        }
    }
}
