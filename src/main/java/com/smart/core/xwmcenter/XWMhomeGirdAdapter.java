/*
 * Fills grid cells, each with an icon and a title, from a list of HomeGridItem. Each cell is sized
 * to a quarter of the screen width when its holder is created, which needs the context that
 * onCreateViewHolder binds first. On bind, icontype 0 takes the icon string as a drawable resource
 * id set as the background. icontype 1 loads it through Glide with full disk caching. A null or
 * empty icon string shows a default image.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

public class XWMhomeGirdAdapter extends BaseRecyclerViewAdapter {

    public class ImgItemViewHolder extends BaseViewHolder {
        public ImageView icon = $(R.id.home_item_icon);
        public TextView title = $(R.id.home_item_title);

        public ImgItemViewHolder(View itemView) {
            super(itemView);
            // each cell takes a quarter of the screen width
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(XWMhomeGirdAdapter.this.getContext()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            // On a 1080-pixel-wide screen each cell gets 270 pixels and the parent's full height;
            // these params replace the ones the inflated layout declared.
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Kept by reference from the constructor; a null list makes the adapter show no cells.
     */
    private List<HomeGridItem> _list = null;

    public XWMhomeGirdAdapter(RecyclerView _view, List<HomeGridItem> list) {
        super(_view);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before the holder is built, because the holder's constructor
        // reads getContext() to measure the screen.
        bindContext(parent.getContext());
        return new XWMhomeGirdAdapter.ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwmhome_grid_item, parent, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof XWMhomeGirdAdapter.ImgItemViewHolder) {
            ImgItemViewHolder h = (ImgItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            if (item.getIcon() != null && !item.getIcon().isEmpty()) {
                // With icontype 0 the icon string must parse as an int resource id; a non-numeric
                // string throws NumberFormatException.
                if (item.getIcontype() == 0) {
                    // Clearing any Glide request on this recycled view stops an earlier remote
                    // load from later overwriting the local image.
                    GlideApp.with(getContext()).clear(h.icon);
                    // The resource goes into the background, so the foreground drawable is emptied
                    // to keep it from covering the background.
                    h.icon.setImageDrawable(null);
                    h.icon.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    h.title.setText(item.getTitle());
                } else if (item.getIcontype() == 1) {
                    if(item.getIcon()!=null&&item.getIcon()!="") {
                        // DiskCacheStrategy.ALL makes Glide keep both the fetched data and the
                        // decoded result on disk.
                        ImageLoader.load(
                                GlideApp.with(getContext())
                                        .load(item.getIcon()),
                                DiskCacheStrategy.ALL,
                                R.drawable.xwmdefaut500_500
                        ).into(h.icon);
                    }else{
                        h.icon.setImageResource(R.mipmap.defaut500_500);
                    }
                    h.title.setText(item.getTitle());
                }
            } else {
                // A null or empty icon still gets its title set, alongside the default image.
                h.icon.setImageResource(R.mipmap.defaut500_500);
                h.title.setText(item.getTitle());
            }

        }
        // The base adapter's bind runs last, after the cell has been filled.
        super.onBindViewHolder(holder, position);
    }
}
