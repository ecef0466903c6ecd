/*
 * Shows history strings as chips in item_search_history, capped at displayCount rows, with an
 * optional delete mark on each. The click and delete listeners receive the tapped row's current
 * adapter position. setDisplayCount and setShowDelete only change fields, so the caller calls
 * notifyDataSetChanged() afterwards for the rows to update.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.songpan.R;

import java.util.List;

/**
 * 搜索历史适配器: text chips of the search history. Only the first displayCount entries are shown
 * (the history bar folds to four); in delete mode every chip shows a delete mark that reports its
 * index to the OnItemDeleteListener.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.HistoryViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * Starts at the list's size at construction and does not follow later growth of the list, so
     * the caller sets it again, for example to the full size to unfold.
     */
    private int displayCount;
    /**
     * Applies to every row at once.
     */
    private boolean showDelete = false;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;

    public ContentAdapter2(Context context, List<String> list) {
        mContext = context;
        mList = list;
        displayCount = list == null ? 0 : list.size();
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemDeleteListener(OnItemDeleteListener listener) {
        mItemDeleteListener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        holder.content.setText(mList.get(position));
        // Set on every bind, so a recycled row never keeps a mark from the previous mode.
        holder.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        });
        // Delete taps are reported separately from row taps, so tapping the mark does not also
        // select the entry.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemDeleteListener != null && pos != RecyclerView.NO_POSITION) {
                    // The shown rows are always the list's first entries, so the reported position
                    // is also the index into the list.
                    mItemDeleteListener.onItemDelete(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = mList == null ? 0 : mList.size();
        // With displayCount 4 and 10 entries this gives 4 rows, with 2 entries it gives 2, and a
        // null list gives 0 whatever displayCount is.
        return Math.min(displayCount, size);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public ImageView delete;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.search_history_text);
            delete = (ImageView) itemView.findViewById(R.id.search_history_delete);
        }
    }
}
