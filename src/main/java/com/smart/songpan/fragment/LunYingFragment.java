/*
 * Shows one column's image rounds with all of FragmentColNews's loading, paging and banner
 * behaviour. Only the row adapter and the factory's return type differ.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.LunYingAdapter;

import java.util.List;

/**
 * 轮影 (column type 3, style 2): the image rounds of one column.
 * Arguments as {@link FragmentColNews}.
 */
public class LunYingFragment extends FragmentColNews {

    public static LunYingFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new LunYingFragment(), lmid, isLazyLoad, hasbanner);
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        // LunYingAdapter is built over the shared newsList, so the parent's loads and click
        // handling drive it unchanged.
        return new LunYingAdapter(recyclerView, list);
    }
}
