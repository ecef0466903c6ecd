/*
 * Watches scrolls, asks the layout manager for the highest visible position, and compares it with
 * the row count. mCurrentCount links successive scroll callbacks: it holds the count at which
 * loading fired and is cleared whenever the last row is off screen.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore() when a scroll down brings the last row (the load-more footer) into view. It
 * fires once per list length: again after rows were added, after the last row left the screen and
 * came back (a retry), or after resetCurrentCount().
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.LayoutManager mLayoutManager;

    /** Row count when onLoadMore last fired; -1 when it may fire again. */
    private int mCurrentCount = -1;

    public LoadMoreOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    /** Lets the next scroll to the end load again (e.g. after the list was refreshed). */
    public void resetCurrentCount() {
        mCurrentCount = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = mLayoutManager.getItemCount();
        if (total == 0) {
            return;
        }
        // Worked: with 20 rows, reaching position 19 on a downward scroll fires and stores 20.
        // More scrolling at the end does nothing until rows are added, or until position 19
        // scrolls away, which clears the count here.
        if (lastVisiblePosition() < total - 1) {
            mCurrentCount = -1;
            return;
        }
        // Requiring dy > 0 keeps layout passes (dy 0) and upward scrolls from firing.
        if (dy > 0 && total != mCurrentCount) {
            mCurrentCount = total;
            onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        // GridLayoutManager is a LinearLayoutManager, so grids take this path too.
        if (mLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // Passing null lets the manager allocate the array, with one entry per span; the
            // highest entry is the last visible row.
            for (int position : ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // For other managers this is the highest adapter position among attached children, or
        // NO_POSITION (-1) when there are none.
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            last = Math.max(last, mLayoutManager.getPosition(mLayoutManager.getChildAt(i)));
        }
        return last;
    }
}
