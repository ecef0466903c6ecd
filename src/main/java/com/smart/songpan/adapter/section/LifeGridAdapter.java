package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 生活图标适配器 (life side entries of the life page): icon URL and title per cell.
 */
public class LifeGridAdapter extends BaseRecyclerViewAdapter {

    private List<HomeGridItem> _list = null;

    public LifeGridAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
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
        return new LifeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeItemViewHolder) {
            LifeItemViewHolder h = (LifeItemViewHolder) holder;
            HomeGridItem item = _list.get(position);
            h.title.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getIcon())) {
                h.icon.setImageResource(R.mipmap.defaut500_500);
            } else {
                Glide.with(getContext()).load(item.getIcon())
                        .apply(new RequestOptions().placeholder(R.mipmap.defaut500_500))
                        .into(h.icon);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class LifeItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public LifeItemViewHolder(View itemView) {
            super(itemView);
            icon = $(R.id.home_grid_icon);
            title = $(R.id.home_grid_title);
        }
    }
}
