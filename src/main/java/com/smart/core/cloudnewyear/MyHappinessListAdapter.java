/*
 * Renders each reward Item as a time and an amount row. It keeps the list object the activity
 * passes in and reads its size on every getItemCount call. Holders are created from
 * myredenvelope_item, and binding fills them from the item at the same position.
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

public class MyHappinessListAdapter extends BaseRecyclerViewAdapter {

    private List<MyHappinessBeanList.Item> _list = null;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof MyHappinessViewHolder) {
            MyHappinessViewHolder myHappinessViewHolder = (MyHappinessViewHolder) holder;
            // The position indexes _list directly because this adapter has no header rows in front
            // of the items.
            MyHappinessBeanList.Item m = _list.get(position);

            // time is a long, so the product is computed as a long: 86400 becomes 86400000 before
            // DateUtil formats it.
            myHappinessViewHolder.timeText.setText(DateUtil.getDateThree1(m.getTime()*1000));
            // The amount is prefixed with a plus sign, so "5" is shown as "+5".
            myHappinessViewHolder.moneyText.setText("+"+m.getHasreward());
        }

        super.onBindViewHolder(holder, position);
    }

    public MyHappinessListAdapter(RecyclerView rv, List<MyHappinessBeanList.Item> list) {
        super(rv);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context first, because getContext on the next line needs it.
        bindContext(parent.getContext());
        return new MyHappinessViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myredenvelope_item, parent, false));
    }

    public class MyHappinessViewHolder extends BaseViewHolder {
        /**
         * These field initializers run after super(view) returns, so the holder's view is already
         * set when $ looks up the ids.
         */
        public TextView timeText = $(R.id.red_time);
        public TextView moneyText = $(R.id.red_money);

        public MyHappinessViewHolder(View view) {
            super(view);
        }
    }

}
