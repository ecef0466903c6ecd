/*
 * Fills a grid of picture-and-name cells from a list given at construction, with the same
 * create-then-bind flow as the other section adapters. onCreateViewHolder inflates xz_gv_item and
 * finds the picture and text views, and onBindViewHolder loads the picture and sets the name for
 * one position. Unlike the video grid, the picture keeps the size set by the layout and is scaled
 * with centerInside.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 乡镇风采gridview适配器
 */
public class XiangZhenGridViewAdapter extends BaseRecyclerViewAdapter
{

    private List<LmInforList.LmData> _list = null;

    public XiangZhenGridViewAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero cells, so RecyclerView never asks onBindViewHolder for a position
        // in it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        if (baseViewHolder instanceof XiangZhenAdapterViewHolder) {
            XiangZhenAdapterViewHolder holder = (XiangZhenAdapterViewHolder) baseViewHolder;
            LmInforList.LmData data = _list.get(i);
            // Glide loads the item's picture address and fits it inside the view without cropping,
            // with every form cached on disk. The 640x360 default image resource is passed to the
            // shared options helper.
            ImageLoader.applyDefaultOptions(GlideApp.with(getContext()).load(data.getImg()).centerInside(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(holder.image);
            holder.title.setText(data.getName());
        }
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        bindContext(viewGroup.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView = layoutInflater.inflate(R.layout.xz_gv_item, viewGroup, false);
        XiangZhenAdapterViewHolder item = new XiangZhenAdapterViewHolder(itemView);
        return item;
    }

    public class XiangZhenAdapterViewHolder extends BaseViewHolder
    {
        public ImageView image;
        public TextView title;

        public XiangZhenAdapterViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.xz_gv_img);
            title = $(R.id.xz_gv_textview);
        }
    }
}
