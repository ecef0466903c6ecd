/*
 * Renders each red envelope as a row showing its date and amount. The adapter stores the caller's
 * list reference rather than a copy, so the owning activity changes rows by editing that list and
 * calling notifyDataSetChanged. Every row uses the same layout and holder type.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

public class MyRedEnvelopeListAdapter extends BaseRecyclerViewAdapter {

    private List<MyRedEnvelopeList.MyRedEnvelope> _list = null;

    public MyRedEnvelopeListAdapter(RecyclerView recyclerView, List<MyRedEnvelopeList.MyRedEnvelope> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof MyRedViewHolder) {
            MyRedViewHolder itemViewHolder = (MyRedViewHolder) holder;
            MyRedEnvelopeList.MyRedEnvelope mMyRedEnvelope = (MyRedEnvelopeList.MyRedEnvelope) _list.get(position);
            // getTaketime returns a long, so the product is long and cannot overflow int; for
            // example, 1500000000 becomes 1500000000000.
            itemViewHolder.timeView.setText(DateUtil.getDateThree1(mMyRedEnvelope.getTaketime()*1000));
            // An amount of 5.0f, for example, renders as "+5.0".
            itemViewHolder.moneyView.setText("+"+mMyRedEnvelope.getMonney());
        }
        // The base adapter's own binding runs after the row text is set.
        super.onBindViewHolder(holder,position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row gets a MyRedViewHolder; bindContext runs before
        // getContext is read for inflation.
        bindContext(parent.getContext());
        // create a new view
        View view = null;
        RecyclerView.ViewHolder holder = null;
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.myredenvelope_item, parent, false);
            holder = new MyRedViewHolder(view);
        }
        return (BaseViewHolder) holder;
    }

    public class MyRedViewHolder extends BaseViewHolder {
        /**
         * These initializers run only after super(itemView) has returned.
         */
        public TextView timeView=((TextView) $(R.id.red_time));
        public TextView moneyView=((TextView) $(R.id.red_money));

        public MyRedViewHolder(View itemView) {
            super(itemView);
        }
    }

}
