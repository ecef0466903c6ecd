/*
 * Scroll listener that, when the base class signals the end of the list, asks CircleFragment for
 * the next page and shows its footer.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

class CircleLoadMoreListener extends LoadMoreOnScrollListener {
    public final  CircleFragment fragment;
    public CircleLoadMoreListener(CircleFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment=fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreData();
        // The footer is made visible after the request has started, and the fragment's callbacks
        // hide it again.
        fragment.getLoadMoreView().setVisibility(View.VISIBLE);
    }
}
