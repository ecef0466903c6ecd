/*
 * Lists items as picture-and-title rows built from zhengwu_listview_item, using a list passed at
 * construction. RecyclerView first calls onCreateViewHolder, which binds the parent's context and
 * looks up the two views. It then calls onBindViewHolder, which reads the item at that position
 * and fills them; a null list shows nothing.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 政务信息适配器
 */
public class ZhengwuAdapter extends BaseRecyclerViewAdapter
{

    private List<LmInforList.LmData> _list = null;

    public ZhengwuAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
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
        if (baseViewHolder instanceof ZhengwuAdapterViewHolder) {
            ZhengwuAdapterViewHolder holder = (ZhengwuAdapterViewHolder) baseViewHolder;
            LmInforList.LmData data = _list.get(i);

            // No scale transform is added here, so the view's own layout and scale type decide how
            // the picture is drawn. The load uses the full disk cache and the 640x360 default
            // drawable.
            ImageLoader.applyDefaultOptions(GlideApp.with(getContext()).load(data.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(holder.image);
            holder.title.setText(data.getName());
        }
        // The base adapter's own binding runs after the fields are set, for every holder whatever
        // its type.
        super.onBindViewHolder(baseViewHolder, i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        bindContext(viewGroup.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView = layoutInflater.inflate(R.layout.zhengwu_listview_item, viewGroup, false);
        ZhengwuAdapterViewHolder item = new ZhengwuAdapterViewHolder(itemView);

        return item;
    }

    public class ZhengwuAdapterViewHolder extends BaseViewHolder
    {
        public ImageView image;
        public TextView title;

        public ZhengwuAdapterViewHolder(View itemView) {
            super(itemView);
            image = $(R.id.zhengwu_item_img);
            title = $(R.id.zhengwu_item_title);

        }
    }
}
