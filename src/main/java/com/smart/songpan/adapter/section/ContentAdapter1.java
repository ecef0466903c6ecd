/*
 * Shows a list of strings as one chip each in item_search_content and reports taps by adapter
 * position. Binding sets the text and a fresh click listener. The listener, which can be set at
 * any time, receives the position at tap time, and the caller maps it back to its own list.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.songpan.R;

import java.util.List;

/**
 * 搜索推荐/热搜词适配器: one text chip per keyword. The list is held by reference, so keywords the
 * caller adds show after notifyDataSetChanged().
 */
public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ContentViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mItemClickListener;

    public ContentAdapter1(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, int position) {
        holder.content.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so after inserts or removals
                // the caller gets the row's current index; NO_POSITION, as for a row being
                // removed, is skipped.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Found once per holder and reused when the holder is recycled.
            content = (TextView) itemView.findViewById(R.id.search_content_text);
        }
    }
}
