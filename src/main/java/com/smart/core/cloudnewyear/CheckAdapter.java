/*
 * Binds a list of CheckItem entries to rows that show "index. title" and switch border and text
 * colour on each item's selected flag. The adapter keeps the caller's list reference rather than a
 * copy. Its two notify methods change the flags in that list and then redraw every row: one keeps
 * a single selection, the other toggles a row on its own.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

public class CheckAdapter extends BaseRecyclerViewAdapter {
    private List<CheckItem> mListStr;

    public CheckAdapter(RecyclerView recyclerView, List<CheckItem> strings) {
        super(recyclerView);
        mListStr = strings;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data exists. The notify
        // methods, by contrast, need a non-null list.
        return mListStr == null ? 0 : mListStr.size();
    }

    /**
     * Single-choice selection: only the row at position becomes selected and all others are
     * cleared. For example, position 2 in a list of 4 leaves only index 2 selected. A position
     * outside the list clears every row.
     */
    public void notifychange(int position){
        for(int i=0;i<mListStr.size();i++){
            CheckItem item = mListStr.get(i);
            if(i==position){
                item.setSelected(true);
            }else {
                item.setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Multi-choice toggle: flips only the row at position and leaves the others as they are.
     * position must be a valid index.
     */
    public void notifychangemore(int position){
        if(mListStr.get(position).isSelected()){
            mListStr.get(position).setSelected(false);
        }else {
            mListStr.get(position).setSelected(true);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder realHolder= (ChannelViewHolder) holder;
            realHolder.title.setText(mListStr.get(position).getIndex()+". "+mListStr.get(position).getTitle());
            if(mListStr.get(position).isSelected()){
                realHolder.container.setBackgroundResource(R.drawable.qa_border_select);
                realHolder.title.setTextColor(getContext().getResources().getColor(R.color.QA_red));
            }else {
                realHolder.container.setBackgroundResource(R.drawable.qa_border_normal);
                realHolder.title.setTextColor(getContext().getResources().getColor(R.color.QA_text_gray));
            }
        }


        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is captured here from the parent, before inflation, because onBindViewHolder
        // uses getContext for its colour lookups.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_check, parent, false);
        return new ChannelViewHolder(view);
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public TextView title;
        public View container;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            title=$(R.id.qa_check_item);
            container = itemView;
        }
    }

}
