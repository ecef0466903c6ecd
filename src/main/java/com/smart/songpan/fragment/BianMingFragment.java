/*
 * Shows the sub-columns that SubColsFragment loads as a grid with four icons per row. createList
 * builds the grid and its adapter over the items list. Each notifyChanged rebuilds items from cols
 * in the same order, so a clicked position is also the index that open() uses in cols.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.HomeGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务 (column type 6, content "8"): the services of column 8 as icons, four to a row. No
 * arguments.
 */
public class BianMingFragment extends SubColsFragment {

    /**
     * Final and handed to the adapter once, so it is refilled in place rather than replaced.
     */
    private final List<HomeGridItem> items = new ArrayList<>();
    private HomeGridAdapter mAdapter;

    public static BianMingFragment newInstance() {
        return withArgs(new BianMingFragment(), 8, true);
    }

    @Override
    protected void createList() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new HomeGridAdapter(mRecyclerView, items);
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
        // Cleared first so that a repeated load does not append a second copy of every column.
        items.clear();
        for (int i = 0; i < cols.size(); i++) {
            // A null image becomes an empty string; the other values are copied from the column as
            // they are.
            items.add(new HomeGridItem(1, cols.get(i).getImg() == null ? "" : cols.get(i).getImg(), cols.get(i).getName(),
                    cols.get(i).getType(), "", cols.get(i).getId(), cols.get(i).getStyle(), 0));
        }
        mAdapter.notifyDataSetChanged();
    }
}
