/*
 * Shows column cells in a RecyclerView, each a cover image above the column name. The holder's
 * constructor sizes the image once: half the screen width less a margin, with the height at 16:9.
 * Every cell therefore has the same cover height whatever the picture. onCreateViewHolder stores
 * the parent's context first, because that constructor already reads it through the outer adapter.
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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

/**
 * 视听栏目适配器: the column cells of the 视听 tab, two to a row, each a 16:9 cover with the
 * column name under it.
 */
public class LiveVodAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before the holder is built, because LiveVodViewHolder's constructor calls
        // getContext() for the screen width.
        bindContext(parent.getContext());
        return new LiveVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.live_vod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LiveVodViewHolder) {
            LiveVodViewHolder h = (LiveVodViewHolder) holder;
            LmInforList.LmData data = _list.get(position);
            h.title.setText(data.getName());
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk. The
            // error drawable covers a failed or missing image URL.
            Glide.with(getContext())
                    .load(data.getImg())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.defaut640_360)
                            .error(R.mipmap.defaut640_360)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(h.image);
        }
        super.onBindViewHolder(holder, position);
    }

    public class LiveVodViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public LiveVodViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.live_vod_img);
            title = $(R.id.live_vod_title);
            // half the screen less the cell margins, at 16:9
            int width = DisplayUtil.getScreenWidth(LiveVodAdapter.this.getContext()) / 2
                    - DisplayUtil.dip2px(LiveVodAdapter.this.getContext(), 12);
            // Worked example: a 1080 px wide screen where dip2px(12) gives 36 px leaves 540 − 36 =
            // 504 px of width. The height is then 504 × 9 / 16 = 283 px, because integer division
            // drops the half.
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            // Only the height is set, and only once per holder; binding never recomputes it.
            lp.height = width * 9 / 16;
            image.setLayoutParams(lp);
        }
    }
}
