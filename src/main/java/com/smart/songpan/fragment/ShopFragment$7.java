package com.smart.songpan.fragment;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;

/**
 * Opens the page of the tapped sub-column.
 */
class ShopFragment$7 implements BaseRecyclerViewAdapter.OnItemClickListener {
            public final ShopFragment fragment;

            public ShopFragment$7(ShopFragment fragment) {
                this.fragment = fragment;
            }

            /**
             * 重载onItemClick，用于处理列表的item点击触发的事件
             *
             * @param position 点击选项的位置（position）
             * @param vh       被点击的视图（vh）
             */
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // position is used directly as an index into newsList, so it must not count the
                // banner header. Each element is cast to LmData.
                NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData) ShopFragment.getNewsList(fragment).get(position));
            }
        }
