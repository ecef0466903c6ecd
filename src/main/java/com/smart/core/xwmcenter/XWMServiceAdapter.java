/*
 * Binds a list of service types into a RecyclerView, each row showing the type's name and a
 * checked or unchecked icon driven by its selection flag. The adapter keeps the caller's list by
 * reference, so after the caller changes a selection it must notify the adapter before the icons
 * update.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

public class XWMServiceAdapter extends BaseRecyclerViewAdapter {

    private List<XWMServicetype.Servicetype> _list=null;

    public XWMServiceAdapter(RecyclerView mRecyclerView, List<XWMServicetype.Servicetype> list) {
        super(mRecyclerView);
        _list=list;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TypeItemViewHolder) {
            TypeItemViewHolder _holder = (TypeItemViewHolder) holder;
            XWMServicetype.Servicetype _newsEntity = _list.get(position);
            // The icon is set on every bind, so a recycled row never keeps the check state of the
            // item it showed before.
            _holder.checkBoxView.setImageResource(_newsEntity.isIsselected() ? R.drawable.ic_checked : R.drawable.ic_uncheck);
            _holder.titleView.setText(_newsEntity.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound from the parent first because the inflater below reads it through
        // getContext; every row uses the same layout whatever viewType is.
        bindContext(parent.getContext());
        return new TypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.wxmtype_itemlayout, parent, false));
    }

    /**
     * Row holder that looks up the title and check icon once, when the row view is created.
     */
    public class TypeItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView titleView;
        public ImageView checkBoxView;

        public TypeItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) this.$(R.id.type_title);
            checkBoxView= (ImageView) this.$(R.id.check_box);
        }
    }
}
