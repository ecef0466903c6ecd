/*
 * Shows module items as icon-and-title cells through BaseRecyclerViewAdapter. onCreateViewHolder
 * binds the parent's context to the base class, and getContext() returns it during binding.
 * onBindViewHolder fills the cell first and calls the base binding last.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 首页模块图标适配器: one icon with its title per module, four to a row. An icon of icontype 0 is a
 * drawable id written in decimal, icontype 1 is an image URL; an empty icon shows the default
 * image.
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference; null shows no cells.
     */
    private List<HomeGridItem> _list = null;

    public HomeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext() is used here and in onBindViewHolder.
        bindContext(parent.getContext());
        return new GridItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GridItemViewHolder) {
            GridItemViewHolder h = (GridItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            h.title.setText(item.getTitle());
            // An empty or null icon takes precedence over icontype: the default image is shown
            // either way.
            if (TextUtils.isEmpty(item.getIcon())) {
                h.icon.setImageResource(R.mipmap.defaut500_500);
            } else if (item.getIcontype() == 0) {
                // With icontype 0 the icon must be a resource id written as decimal text; text
                // that is not an integer throws NumberFormatException during binding.
                h.icon.setImageResource(Integer.parseInt(item.getIcon()));
            } else {
                // Any other icontype is loaded as a URL: the placeholder shows while loading, the
                // same image shows on failure, and ALL caches both the source and the resized
                // image on disk.
                Glide.with(getContext())
                        .load(item.getIcon())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.defaut500_500)
                                .error(R.mipmap.defaut500_500)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(h.icon);
            }
        }
        // The base binding runs after the cell is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    public class GridItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.home_grid_icon);
            title = $(R.id.home_grid_title);
        }
    }
}
