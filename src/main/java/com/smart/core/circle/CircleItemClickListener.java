/*
 * Handles row taps by looking up the tapped post in CircleFragment's circleList and opening its
 * reply screen.
 */
package com.smart.core.circle;

import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;

class CircleItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final CircleFragment fragment;

    public CircleItemClickListener(CircleFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
        //点击进入评论
        NewsUtil.GoCircleReplyActivity(fragment.getContext(),(CircleItem.Circle) fragment.getCircleList().get(position),false);
    }
}
