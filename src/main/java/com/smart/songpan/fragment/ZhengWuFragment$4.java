package com.smart.songpan.fragment;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;

/**
 * Opens the tapped sub-column. position is used directly as an index into the fragment's newsList.
 */
class ZhengWuFragment$4 implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final ZhengWuFragment fragment;

    public ZhengWuFragment$4(ZhengWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData)ZhengWuFragment.getNewsList(fragment).get(position));
    }
}
