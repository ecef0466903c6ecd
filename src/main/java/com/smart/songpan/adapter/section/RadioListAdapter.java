/*
 * Feeds a ListView with live-list entries, each shown as a rounded, centre-cropped Glide image
 * with a title and a description line, while a third text line is cleared. Each row's child views
 * are found once and kept in a ViewHolder stored in the row's tag. changeData marks one entry as
 * playing in the caller's own objects and then asks the list to redraw.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

public class RadioListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Replaced in the constructor by the caller's list, held by reference, so changeData writes
     * into the caller's objects.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();

    public RadioListAdapter(Context context, List<LiveList.Liveinfor> list) {
        mlist = list;
        mContext = context;
    }

    /**
     * Leaves only the entry at position flagged as playing and writes just the flags that differ.
     * With entries 1 and 3 playing and position 3, only entry 1 is changed. A position outside
     * 0..size-1 clears every flag.
     */
    public void changeData(int position) {
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).isplaying() && i != position) {
                mlist.get(i).setIsplaying(false);
            } else if (!mlist.get(i).isplaying() && i == position) {
                mlist.get(i).setIsplaying(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_item_layout, null);
            holder.listImage = (ImageView) convertView.findViewById(R.id.live_gv_img);
            ImageView listImageBack = (ImageView) convertView.findViewById(R.id.live_gv_back);
            holder.titleText = (TextView) convertView.findViewById(R.id.live_gv_title);
            holder.authorText = (TextView) convertView.findViewById(R.id.live_gv_author);
            holder.contentText = (TextView) convertView.findViewById(R.id.live_content);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the child views found when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        GlideApp.with(mContext)
                .load(mlist.get(position).getImg())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut400_300)
                .transform(new GlideRoundTransform(mContext, 4))
                .dontAnimate()
                .into(holder.listImage);
        holder.titleText.setText(mlist.get(position).getTitle());
        holder.authorText.setText(mlist.get(position).getDes());
        // Cleared on every bind so a recycled row never keeps text from an earlier item.
        holder.contentText.setText("");
        return convertView;
    }

    public class ViewHolder {
        public ImageView listImage;
        public TextView titleText;
        public TextView authorText;
        public TextView contentText;

        private ViewHolder() {}
    }
}
