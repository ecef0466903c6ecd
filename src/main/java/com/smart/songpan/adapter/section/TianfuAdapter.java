/*
 * RecyclerView adapter that shows one cover image per entry from tianfu_listview_item, with a
 * single holder type. Each bind resizes the cover to the parent's width at a 6:16 height ratio and
 * loads the entry's image through ImageLoader.apply.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

public class TianfuAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; null is reported as zero items.
     */
    private List<LmInforList.LmData> _list = null;

    public TianfuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new TianfuAdapterViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.tianfu_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof TianfuAdapterViewHolder) {
            TianfuAdapterViewHolder itemViewHolder = (TianfuAdapterViewHolder) holder;
            // The image address goes to Glide as it is, with no empty check first.
            final LmInforList.LmData item = _list.get(position);

            // Height is (screen width - 40) / 16 * 6 in integer steps: a 720-wide screen gives 680
            // / 16 = 42, then 42 * 6 = 252. The width is used only for this calculation.
            int width = DisplayUtil.getScreenWidth(getContext());
            width -= 40;

            int height = width / 16 * 6;
            itemViewHolder.coverImage
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height));
            ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                    DiskCacheStrategy.ALL,
                    R.mipmap.defaut640_240)
                    .into(itemViewHolder.coverImage);
        }
        // The base adapter's binding runs after the cover is sized and its load started.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Finds the cover view once per created row.
     */
    public class TianfuAdapterViewHolder extends BaseViewHolder {
        public ImageView coverImage;

        public TianfuAdapterViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) $(R.id.tianfu_img);
        }
    }

}
