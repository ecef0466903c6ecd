/**
 * Stand-in for BaseRecyclerViewAdapterHelper's (com.chad.library 2.9.x, not served by Maven Central)
 * BaseQuickAdapter: a RecyclerView adapter over a list the caller keeps (changes to it show after a
 * notify call), with one row layout filled by convert. Rows are laid out as
 * [header views][data rows][load-more footer]. While the list is empty the empty view shows instead
 * (after the headers if setHeaderAndEmpty(true)) and there is no footer. When the footer scrolls into
 * view the RequestLoadMoreListener is asked for more, and no more is asked until loadMoreComplete();
 * after loadMoreEnd() the footer says there is no more and asks nothing.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;

    private static final int LOADING_VIEW = 0x00000222;

    private static final int EMPTY_VIEW = 0x00000555;

    private static final int STATUS_DEFAULT = 1;

    private static final int STATUS_LOADING = 2;

    private static final int STATUS_END = 4;

    protected Context mContext;

    private LayoutInflater mLayoutInflater;

    private final int mLayoutResId;

    protected List<T> mData;

    private LinearLayout mHeaderLayout;

    private int mEmptyLayoutResId;

    private boolean mHeadAndEmptyEnable;

    private boolean mLoadMoreEnable;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    private RequestLoadMoreListener mRequestLoadMoreListener;

    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills the row helper with item. */
    protected abstract void convert(K helper, T item);

    /** Adds header to the header views, which come before the data rows. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** listener is asked for more rows when the footer shows in recyclerView. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Here more is asked for only when a scroll lays out the last position. The
                // library asks when the footer is bound, so there a list whose footer shows
                // without scrolling asks too; here it does not ask until the list is scrolled.
                if (getLoadMoreViewCount() == 1 && mLoadMoreStatus == STATUS_DEFAULT
                        && recyclerView.findViewHolderForAdapterPosition(getItemCount() - 1) != null) {
                    mLoadMoreStatus = STATUS_LOADING;
                    // Posted, as the scroll event may come in the middle of a layout.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    });
                }
            }
        });
        notifyDataSetChanged();
    }

    /** The row layout inflated from layoutResId shows while the list is empty. */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** true keeps the header views above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /** The rows asked for have been added and more may follow. */
    public void loadMoreComplete() {
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyLoadMoreChanged();
    }

    /** There are no more rows; the footer says so. */
    public void loadMoreEnd() {
        mLoadMoreStatus = STATUS_END;
        notifyLoadMoreChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void notifyLoadMoreChanged() {
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return mEmptyLayoutResId != 0 && mData.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreEnable && mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return position - getHeaderLayoutCount() < mData.size() ? 0 : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return (K) new BaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(mLayoutInflater.inflate(mEmptyLayoutResId, parent, false));
            case LOADING_VIEW:
                return (K) new BaseViewHolder(createLoadMoreView(mContext));
            default:
                // Always a plain BaseViewHolder cast to K. The library creates K's own class by
                // reflection, so here an adapter that declares a BaseViewHolder subclass as K
                // fails with ClassCastException when its convert is called.
                final K holder = (K) new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    });
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                boolean end = mLoadMoreStatus == STATUS_END;
                ViewGroup footer = (ViewGroup) holder.itemView;
                footer.getChildAt(0).setVisibility(end ? View.GONE : View.VISIBLE);
                footer.getChildAt(1).setVisibility(end ? View.VISIBLE : View.GONE);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /** A spinner while more may come, or a "no more" text. */
    private View createLoadMoreView(Context context) {
        // The footer has only the spinner and the end text. The library's default load-more view
        // also has a failed state, set by loadMoreFail, which this stub lacks.
        FrameLayout footer = new FrameLayout(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView endText = new TextView(context);
        endText.setText("没有更多数据了");
        endText.setTextColor(0xFF999999);
        footer.addView(endText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return footer;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        /** position counts the data rows only (headers excluded). */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
