/*
 * Gives list adapters a shared context, an item-click hook set on each row at bind time, and a
 * holder with a typed view lookup. Each bind replaces the row's click listener, so a click reports
 * the position passed to the most recent bind of that row.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's list adapters. Subclasses make their holders (subclasses of BaseViewHolder) and
 * call super.onBindViewHolder, which wires the row click to the OnItemClickListener with the data
 * position the row was bound to.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        // A null list leaves the context null until bindContext is called.
        if (recyclerView != null) {
            mContext = recyclerView.getContext();
        }
    }

    public void bindContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still hears clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(@IdRes int id) {
            // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
            // where the result is assigned, and an id not in the row gives null.
            return (T) itemView.findViewById(id);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
