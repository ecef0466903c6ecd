/*
 * Fills a RecyclerView with one image row for each RedEnvelopeData in the list it is given,
 * choosing each row's background from the item's status and hasget values. onCreateViewHolder
 * binds the parent's context before inflating, because the view holder needs it to size its image
 * from the screen width. The list is stored by reference, not copied, so the row count and
 * contents follow whatever that list holds when the view asks.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

/**
 * 红包列表Adapter
 */
public class RedEnvelopeListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null is allowed; getItemCount then reports zero rows.
     */
    private List<RedEnvelopeList.RedEnvelopeData> _list = null;

    public RedEnvelopeListAdapter(RecyclerView rv, List<RedEnvelopeList.RedEnvelopeData> list) {
        super(rv);
        _list = list;
    }

    public class RedEnvelopeViewHolder extends BaseViewHolder {
        public ImageView redEnvelopeImg;

        public RedEnvelopeViewHolder(View view) {
            super(view);
            redEnvelopeImg = (ImageView) $(R.id.redenvelope_img);
            // The image spans the screen width minus 80 dp and keeps a 3.655:1 ratio; on a 1080 px
            // screen at density 3 that gives 1080 - 240 = 840 px wide and (int)(840 / 3.655) = 229
            // px high.
            int screenWidth = DisplayUtil.getScreenWidth(RedEnvelopeListAdapter.this.getContext()) - DisplayUtil.dp2px(RedEnvelopeListAdapter.this.getContext(), 80);
            int screenHeight = (int) (screenWidth / 3.655);
            redEnvelopeImg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RedEnvelopeViewHolder) {
            RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
            RedEnvelopeList.RedEnvelopeData data = _list.get(position);
            // Status 2 shows hasget1 when hasget is 1 and hasget0 otherwise, while status 1 maps
            // hasget 0, 1 and 2 to their matching images. Any other status or hasget value leaves
            // the background from an earlier bind of this recycled holder.
            if (data.getStatus() == 2) {
                if (data.getHasget() == 1) {
                    viewHolder.redEnvelopeImg.setBackgroundResource(R.drawable.hasget1);
                } else {
                    viewHolder.redEnvelopeImg.setBackgroundResource(R.drawable.hasget0);
                }
            } else if (data.getStatus() == 1) {
                if (data.getHasget() == 0) {
                    viewHolder.redEnvelopeImg.setBackgroundResource(R.drawable.hasget0);
                } else if (data.getHasget() == 1) {
                    viewHolder.redEnvelopeImg.setBackgroundResource(R.drawable.hasget1);
                } else if (data.getHasget() == 2) {
                    viewHolder.redEnvelopeImg.setBackgroundResource(R.drawable.hasget2);
                }
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before the holder is built, because the holder's constructor
        // reads getContext() for the screen size.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.redenvelope_item, parent, false);
        return new RedEnvelopeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }
}
