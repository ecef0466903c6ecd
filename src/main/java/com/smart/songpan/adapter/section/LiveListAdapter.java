/*
 * Feeds a ListView-style widget with live channel rows: a cover image, a title, a description and
 * a playing marker. getView reuses convertView when one is given, keeping the found views in a
 * ViewHolder stored as the row's tag, so findViewById runs once per inflated row. Each call then
 * rebinds every field, including the marker's visibility, so a reused row shows nothing of its
 * former channel.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视频道列表适配器 (TvListActivity): cover, name and description of each channel.
 */
public class LiveListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveList.Liveinfor> mlist;

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> list) {
        mContext = context;
        // A null list is replaced by an empty one, so getCount() and getItem() need no null
        // checks. A list the caller supplies later is not seen, because only this reference is
        // read.
        mlist = list == null ? new ArrayList<LiveList.Liveinfor>() : list;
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
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_channel_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.live_channel_img);
            holder.title = (TextView) convertView.findViewById(R.id.live_channel_title);
            holder.des = (TextView) convertView.findViewById(R.id.live_channel_des);
            holder.playing = (TextView) convertView.findViewById(R.id.live_channel_playing);
            // The tag carries the holder to later calls that receive this view as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveList.Liveinfor item = mlist.get(position);
        holder.title.setText(item.getTitle());
        holder.des.setText(item.getDes());
        holder.playing.setVisibility(item.isplaying() ? View.VISIBLE : View.GONE);
        // Each load replaces the request a reused row had for its earlier channel.
        Glide.with(mContext).load(item.getImg())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.defaut400_300))
                .into(holder.image);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
        TextView des;
        TextView playing;
    }
}
