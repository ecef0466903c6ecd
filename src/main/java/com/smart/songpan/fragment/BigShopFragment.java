/*
 * Lists a column's merchants through ShopAdapter in a vertical list, taking the column id and the
 * lazy-load flag through withArgs. The adapter is built directly over the inherited cols list.
 * notifyChanged therefore only has to signal the change, and a click position is the same index
 * that open() uses.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.ShopAdapter;

/**
 * 大商城 (column type 3, style 100): the merchants of one column, a picture each, as the 特产 tab
 * shows them. Arguments as {@link SubColsFragment}; the banner flag is not used.
 */
public class BigShopFragment extends SubColsFragment {

    private ShopAdapter mAdapter;

    public static BigShopFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new BigShopFragment(), lmid, isLazyLoad);
    }

    @Override
    protected void createList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shares cols by reference, so there is no copy to refresh when the data arrives.
        mAdapter = new ShopAdapter(mRecyclerView, cols);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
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
