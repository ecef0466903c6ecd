/*
 * Shows a grid of items, each a picture with its name, from a list passed in at construction.
 * RecyclerView first calls onCreateViewHolder to inflate vod_gv_item and find the picture and
 * title views, then calls onBindViewHolder to fill them for one position. The list is kept by
 * reference, so later changes to the caller's list appear here once the view is refreshed.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

/**
 * 点播适配器
 */
public class VodGirdAdapter extends BaseRecyclerViewAdapter
{

    /**
     * Null is allowed and counts as an empty list. getItemCount and onBindViewHolder read this
     * same list, so any bound position must be below its size.
     */
    private List<LmInforList.LmData> _list = null;

    public VodGirdAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount()
    {
        if (_list == null) {
            return 0;
        }
        else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        if (baseViewHolder instanceof VodGirdAdapterViewHolder) {
            VodGirdAdapterViewHolder holder = (VodGirdAdapterViewHolder) baseViewHolder;
            LmInforList.LmData data = _list.get(i);
            // Two pictures share the screen width after 35 pixels are taken off, and the height
            // keeps a 16:9 ratio in integer steps. For example, a 1080-pixel screen gives (1080 -
            // 35) / 2 = 522 wide and 522 / 16 * 9 = 32 * 9 = 288 high.
            int px = (DisplayUtil.getScreenWidth(getContext()) - 35) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px, px / 16 * 9);
            holder.image.setLayoutParams(layoutParams);
            ImageLoader.applyDefaultOptions(GlideApp.with(getContext()).load(data.getImg()).fitCenter(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(holder.image);
            holder.title.setText(data.getName());
        }
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Stores the parent's context here because RecyclerView creates a holder before binding
        // it, so getContext() already has a value in onBindViewHolder.
        bindContext(viewGroup.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView = layoutInflater.inflate(R.layout.vod_gv_item, viewGroup, false);
        VodGirdAdapterViewHolder item = new VodGirdAdapterViewHolder(itemView);
        return item;
    }

    public class VodGirdAdapterViewHolder extends BaseViewHolder
    {
        public ImageView image;
        public TextView title;

        public VodGirdAdapterViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.vod_lm_img);
            title = $(R.id.vod_lm_title);
        }
    }
}
