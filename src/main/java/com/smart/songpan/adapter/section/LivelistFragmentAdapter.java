/*
 * RecyclerView version of the live channel list. Each row shows the cover, title, description and
 * playing marker of the item at its position. The list is kept by reference, and
 * onCreateViewHolder stores the parent's context before inflating. onBindViewHolder fills a
 * ChannelViewHolder and then calls the base class. It uses the same row layout and view ids as
 * LiveListAdapter.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 直播频道列表适配器: one row per TV/radio channel of the live list (cover, name, description), the
 * playing channel marked.
 */
public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list gives zero rows, so binding never reads it.
     */
    private List<LiveList.Liveinfor> _list = null;

    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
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
        return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.live_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder h = (ChannelViewHolder) holder;
            LiveList.Liveinfor item = _list.get(position);
            h.title.setText(item.getTitle());
            h.des.setText(item.getDes());
            // Set both ways so a recycled row drops the marker of the channel it showed before.
            h.playing.setVisibility(item.isplaying() ? View.VISIBLE : View.GONE);
            // Only a placeholder is given; the disk cache keeps both the source and the
            // transformed images.
            Glide.with(getContext())
                    .load(item.getImg())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.defaut400_300)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(h.image);
        }
        super.onBindViewHolder(holder, position);
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;
        public TextView des;
        public TextView playing;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.live_channel_img);
            title = $(R.id.live_channel_title);
            des = $(R.id.live_channel_des);
            playing = $(R.id.live_channel_playing);
        }
    }
}
