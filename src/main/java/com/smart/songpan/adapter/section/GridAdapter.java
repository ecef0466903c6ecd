/*
 * Shows image URLs as center-cropped thumbnails in a grid, one per entry, and reuses recycled
 * cells. A tap on any thumbnail passes the adapter's whole list and the cell's position, so the
 * receiver can open a viewer at that image.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格适配器 (SmartGridView of a post / a help request): one thumbnail per image URL; a tap
 * reports the whole list and the tapped index to the MyClickListener.
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private MyClickListener mListener;

    public GridAdapter(Context context, List<String> list, MyClickListener listener) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem never see null; a non-null
        // list is held by reference.
        mList = list == null ? new ArrayList<String>() : list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Recycled cells are reused; the image view is looked up on each call because no holder is
        // kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        }
        image = (ImageView) convertView.findViewById(R.id.grid_item_image);
        // The placeholder shows until Glide finishes, replacing whatever the recycled cell showed
        // before.
        Glide.with(mContext).load(mList.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.defaut500_500))
                .into(image);
        // Set on each call so the captured position matches the entry the cell shows now.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // mList itself is passed, not a copy, so a receiver that changes it changes
                    // the grid's data.
                    mListener.onItemImgClick(mList, position);
                }
            }
        });
        return convertView;
    }

    public interface MyClickListener {
        void onItemImgClick(List<String> photos, int position);
    }
}
