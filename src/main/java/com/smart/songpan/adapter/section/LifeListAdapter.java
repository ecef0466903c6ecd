/*
 * Lists life items in a RecyclerView as title-only rows. The list is kept by reference, so the
 * rows follow the caller's list once the adapter is notified, and a null list shows nothing.
 * Holders are created only after bindContext has stored the parent's context, which the inflation
 * needs.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

/**
 * 生活信息列表适配器 (FragmentLife): one row per life item; the row click goes to the
 * OnItemClickListener with the item's index.
 */
public class LifeListAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list makes getItemCount() return zero, so onBindViewHolder never reads it.
     */
    private List<LifeItems.LifeItem> _list = null;

    public LifeListAdapter(RecyclerView recyclerView, List<LifeItems.LifeItem> list) {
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
        return new LifeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.life_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only this adapter's holder type is filled; the base call below runs for any holder.
        if (holder instanceof LifeItemViewHolder) {
            ((LifeItemViewHolder) holder).title.setText(_list.get(position).getTitle());
        }
        // wires the row click to the OnItemClickListener
        super.onBindViewHolder(holder, position);
    }

    public class LifeItemViewHolder extends BaseViewHolder {
        public TextView title;

        public LifeItemViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.life_item_title);
        }
    }
}
