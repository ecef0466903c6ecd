/*
 * Fills in the grid for SubColsFragment, which finds the list view, calls createList, and after
 * each load calls notifyChanged. That call redraws the adapter built over the same cols list, and
 * a tapped tile opens through open.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.SingleGirdAdapter;

/**
 * 单页 (column type 2, style 3): the sub-columns of one column as a grid of pictures. Arguments as
 * {@link SubColsFragment}; the banner flag is not used.
 */
public class SingleFragment extends SubColsFragment {

    private SingleGirdAdapter mAdapter;

    public static SingleFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new SingleFragment(), lmid, isLazyLoad);
    }

    @Override
    protected void createList() {
        // Two tiles per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter keeps cols itself, so the loads' clear and addAll appear after
        // notifyDataSetChanged without a new adapter.
        mAdapter = new SingleGirdAdapter(getActivity(), R.layout.single_gv_item, cols);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                open(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void notifyChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
