/*
 * Shows one column's list through FragmentColNews, overriding only the adapter, so its NewsInfo
 * items show as live broadcasts.
 */
package com.smart.songpan.fragment;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.adapter.section.ZhiBoListAdapter;

import java.util.List;

/**
 * 直播列表 (column type 6, content "11"): the live broadcasts of one column.
 * Arguments as {@link FragmentColNews}.
 */
public class ZhiBoListFragment extends FragmentColNews {

    /**
     * Passes the column id, lazy-load flag and banner flag through withArgs, as FragmentColNews
     * takes them.
     */
    public static ZhiBoListFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new ZhiBoListFragment(), lmid, isLazyLoad, hasbanner);
    }

    /**
     * Gets the RecyclerView and the column's NewsInfo list.
     */
    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        return new ZhiBoListAdapter(recyclerView, list);
    }
}
