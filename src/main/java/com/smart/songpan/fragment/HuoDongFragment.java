/*
 * Shows one column's events with all of FragmentColNews's loading, paging and banner behaviour.
 * Only the row adapter and the factory's return type differ.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.HuoDongAdapter;

import java.util.List;

/**
 * 活动列表 (column type 3, style 1): the events of one column.
 * Arguments as {@link FragmentColNews}.
 */
public class HuoDongFragment extends FragmentColNews {

    public static HuoDongFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new HuoDongFragment(), lmid, isLazyLoad, hasbanner);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        // HuoDongAdapter is built over the shared newsList, so the parent's loads and click
        // handling drive it unchanged.
        return new HuoDongAdapter(recyclerView, list);
    }
}
