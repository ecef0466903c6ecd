/*
 * Shows event items in a RecyclerView, one row each with the first image as its cover, the title
 * and a formatted date. The list from the constructor is kept by reference. onCreateViewHolder
 * stores the parent's context before anything calls getContext(). onBindViewHolder fills the
 * holder from the item at the position and then hands over to the base class.
 */
package com.smart.songpan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

/**
 * 活动列表适配器: cover, title and date of each event.
 */
public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept by reference; a null list counts as zero rows, so onBindViewHolder never reads it.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run first: the inflation below and the Glide call in onBindViewHolder both use the
        // stored context.
        bindContext(parent.getContext());
        return new HuoDongViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.huodong_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder h = (HuoDongViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            h.hd_title.setText(info.getTitle());
            // set both ways, a recycled row keeps the colour of its previous item otherwise
            h.hd_title.setTextColor(info.isReaded() ? Color.GRAY : Color.parseColor("#333333"));
            // The item time is multiplied by 1000L in long arithmetic before formatting, so the
            // product cannot overflow an int.
            h.postTime.setText(DateUtil.getDateThree(info.getTime() * 1000L));
            // Null when the item has no image list or an empty one. Glide is still called, so the
            // request a recycled row had for its previous item is replaced by the default picture.
            String img = info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null;
            Glide.with(getContext()).load(img)
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.defaut640_240).error(R.mipmap.defaut640_240))
                    .into(h.image);
        }
        // Called after the views are filled, as in the other adapters of this package.
        super.onBindViewHolder(holder, position);
    }

    public class HuoDongViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView hd_title;
        public TextView postTime;

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.huodong_item_img);
            hd_title = $(R.id.huodong_item_title);
            postTime = $(R.id.huodong_item_time);
        }
    }
}
