/*
 * Lays out positions as headers, then the wrapped adapter's rows, then footers, and converts
 * between that combined position and the wrapped adapter's data position. Each header and footer
 * gets its own view type from a reserved negative range, which onCreateViewHolder turns back into
 * the index of the view to show. An observer on the wrapped adapter forwards its change events
 * shifted by the header count. Grid and staggered layouts are adjusted so fixed rows take the full
 * width.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BaseRecyclerViewAdapter and shows header views before its rows and footer views after
 * them. Headers and footers take the full width under a grid layout. Data positions handed to the
 * wrapped adapter exclude the headers.
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers and footers: far below the types the wrapped adapters use. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types count up from TYPE_HEADER and footer types from TYPE_FOOTER, so up to 100000
     * headers keep their types apart from the footers'.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;

    private final BaseRecyclerViewAdapter mAdapter;

    private final List<View> mHeaderViews = new ArrayList<>();

    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterViewAdapter(BaseRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Worked: with two headers, a data change at position 0 is reported at combined
                // position 2. The insert and remove forwards below shift the same way.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // Any header or footer change refreshes everything, because every later position and view
        // type shifts.
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    /** Takes the footer rows away (until one is added again). */
    public void removeFootView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    public List<View> getFooterViews() {
        // Returns the list itself, so adding to it directly skips the refresh that addFooterView
        // does.
        return mFooterViews;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked: with 2 headers, 5 rows and 1 footer, positions 0-1 give TYPE_HEADER and
        // TYPE_HEADER + 1, positions 2-6 ask the wrapped adapter about data positions 0-4, and
        // position 7 gives TYPE_FOOTER.
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int items = mAdapter.getItemCount();
        if (position < headers + items) {
            return mAdapter.getItemViewType(position - headers);
        }
        return TYPE_FOOTER + position - headers - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Repeated here because the layout manager may be set after the adapter was attached.
        if (parent instanceof RecyclerView) {
            useFullSpans((RecyclerView) parent);
        }
        // The type's offset is the index into the header list. The footer check below works the
        // same way.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders have nothing to bind; their views are shown as given.
        if (holder instanceof BaseRecyclerViewAdapter.BaseViewHolder) {
            mAdapter.onBindViewHolder((BaseRecyclerViewAdapter.BaseViewHolder) holder, position - mHeaderViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        useFullSpans(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered layout params only exist once the view is attached, so full span is set here
        // rather than at creation.
        if (holder instanceof FixedViewHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private boolean isFixedPosition(int position) {
        return position < mHeaderViews.size() || position >= mHeaderViews.size() + mAdapter.getItemCount();
    }

    /** Under a GridLayoutManager, header and footer rows span all columns; rows keep their sizes. */
    private void useFullSpans(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // The marker class shows the lookup is already wrapped, so repeated calls don't wrap it
        // again.
        if (lookup instanceof FixedSpanSizeLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FixedSpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isFixedPosition(position)) {
                    return grid.getSpanCount();
                }
                // The original lookup sees data positions, as if there were no headers.
                return lookup.getSpanSize(position - mHeaderViews.size());
            }
        });
    }

    /** A header or footer view can only sit in one parent at a time. */
    private static View detach(View view) {
        // A view taken up by a new holder, for example after the adapter is set on another list,
        // must first leave its old parent, since adding a view that still has a parent throws.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private abstract static class FixedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
