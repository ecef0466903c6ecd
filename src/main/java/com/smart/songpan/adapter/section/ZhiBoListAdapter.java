/*
 * Builds the live-page list of posts, each with a banner picture, a title and a posting time, from
 * a list of news items given at construction. onCreateViewHolder inflates huodong_item into a
 * holder with four views. onBindViewHolder then picks the item's first picture or a default one,
 * sizes the banner, formats the time and hides the flag icon.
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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

/**
 * 直播页面listview适配器
 */
public class ZhiBoListAdapter extends BaseRecyclerViewAdapter
{

    private List<NewsInfoList.NewsInfo> _list = null;

    public ZhiBoListAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount()
    {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        if (baseViewHolder instanceof HuoDongViewHolder) {
            HuoDongViewHolder holder = (HuoDongViewHolder) baseViewHolder;
            NewsInfoList.NewsInfo info = _list.get(i);
            if ((info.getImgs() != null) && (info.getImgs().size() > 0)) {
                // With pictures present, the banner spans the parent's width. Its height is the
                // screen width minus 40 pixels in a 16:6 ratio, in integer steps: a 1080-pixel
                // screen gives (1080 - 40) / 16 * 6 = 65 * 6 = 390.
                int px = DisplayUtil.getScreenWidth(getContext()) - 40;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, px / 16 * 6);
                holder.image.setLayoutParams(layoutParams);
                ImageLoader.applyDefaultOptions(GlideApp.with(getContext()).load((Object) info.getImgs().get(0)), DiskCacheStrategy.ALL, R.mipmap.defaut640_240).into(holder.image);
            }
            else {
                // Without pictures the default drawable is loaded as the image itself and the
                // layout parameters are left unchanged, so a recycled holder keeps the banner
                // height set by an earlier item.
                ImageLoader.applyDefaultOptions(GlideApp.with(getContext()).load((Object) R.mipmap.defaut640_240), DiskCacheStrategy.ALL, R.mipmap.defaut640_240).into(holder.image);
            }
            holder.hd_title.setText(info.getTitle());
            // The item time is taken as seconds. Multiplying by 1000L turns it into milliseconds
            // in long arithmetic, so large values do not overflow int before formatting.
            holder.postTime.setText(DateUtils.getDateThree(info.getTime() * 1000L));
            holder.flagImage.setBackgroundResource(R.drawable.flag_huodong);
            // The flag stays hidden for every item in this list.
            holder.flagImage.setVisibility(View.GONE);
        }
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        bindContext(viewGroup.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView = layoutInflater.inflate(R.layout.huodong_item, viewGroup, false);
        HuoDongViewHolder item = new HuoDongViewHolder(itemView);
        return item;
    }

    public class HuoDongViewHolder extends BaseViewHolder
    {
        public ImageView image;
        public TextView hd_title;
        public TextView postTime;
        public ImageView flagImage;

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.hd_img);
            hd_title = $(R.id.hd_title);
            postTime = $(R.id.hd_posttime);
            flagImage = $(R.id.hd_img_flag);
        }
    }
}
