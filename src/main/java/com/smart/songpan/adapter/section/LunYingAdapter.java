/*
 * Lists items in a RecyclerView as a cover image with its title, greyed once the item has been
 * read. The list from the constructor is kept by reference. onCreateViewHolder stores the parent's
 * context before inflating. onBindViewHolder takes the item at the position, fills the holder and
 * then calls the base class. It uses the same NewsInfo items as HuoDongAdapter but has the 16:9
 * default picture and no date.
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
import com.smart.songpan.R;

import java.util.List;

/**
 * 论坛/影像列表适配器: cover and title of each item.
 */
public class LunYingAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list counts as zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LunYingAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lunying_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder h = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            h.lueying_lm_title.setText(info.getTitle());
            // set both ways, a recycled row keeps the colour of its previous item otherwise
            h.lueying_lm_title.setTextColor(info.isReaded() ? Color.GRAY : Color.parseColor("#333333"));
            // The first image if the item has any, else null. The load still runs, so a recycled
            // row's old picture request is replaced by the default picture.
            String img = info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null;
            Glide.with(getContext()).load(img)
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.defaut640_360).error(R.mipmap.defaut640_360))
                    .into(h.image);
        }
        // Runs after the views are filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    public class LunYingAdapterViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView lueying_lm_title;

        public LunYingAdapterViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.lunying_item_img);
            lueying_lm_title = $(R.id.lunying_item_title);
        }
    }
}
