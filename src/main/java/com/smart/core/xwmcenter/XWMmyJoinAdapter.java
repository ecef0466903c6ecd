/*
 * Fills one row per entry with its title, a deadline line, the remark text, the time it was added
 * and a status label. Timestamps come in seconds and are scaled to milliseconds before DateUtil
 * formats them. The address view is hidden on every bind, and a shrunken time_gray icon is
 * attached to the posting time.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

public class XWMmyJoinAdapter extends BaseRecyclerViewAdapter {

    /**
     * Views are looked up once per holder through $ and reused on every bind.
     */
    public class OrderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        public TextView description = $(R.id.homepage_sub_item_des);
        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView address=$(R.id.order_adddr);
        public TextView postTime=$(R.id.item_posttime);
        public TextView statusTag=$(R.id.item_tj);
        public TextView phone=$(R.id.order_phone);

        public OrderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Kept by reference from the constructor; null means an empty list.
     */
    private List<XWMMyJoinList.MyJoin> _list = null;

    public XWMmyJoinAdapter(RecyclerView _view, List<XWMMyJoinList.MyJoin> list) {
        super(_view);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new XWMmyJoinAdapter.OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_my_join_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof XWMmyJoinAdapter.OrderViewHolder){
            XWMmyJoinAdapter.OrderViewHolder h=(XWMmyJoinAdapter.OrderViewHolder) holder;
            XWMMyJoinList.MyJoin item=_list.get(position);
            h.title.setText(item.getTitle());
            // Hidden on every bind, so the address row of this layout never shows in this list.
            h.address.setVisibility(View.GONE);
            // Seconds times 1000L gives milliseconds in long arithmetic: 1500000000 becomes
            // 1500000000000, which would overflow an int.
            h.description.setText("招募截止："+DateUtil.getDateThree2(item.getResulttime()*1000L));
            h.phone.setText("活动内容："+item.getRemark());
            h.postTime.setText(DateUtil.getDateThree2(item.getAddtime()*1000L));
            h.statusTag.setVisibility(View.VISIBLE);
            // Statuses 0 to 3 each get a space-padded label; any other status keeps whatever text
            // the recycled view last showed.
            if(item.getStatus()==0){
                h.statusTag.setText(" 提交 ");
            }else if(item.getStatus()==1){
                h.statusTag.setText(" 录用 ");
            }else if(item.getStatus()==2){
                h.statusTag.setText(" 不被录用 ");
            }else if(item.getStatus()==3){
                h.statusTag.setText(" 评价 ");
            }
            // setCompoundDrawables draws at the bounds it is given rather than at intrinsic size,
            // so the bounds must be set first.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_time_gray);
            // Bounds are 60% of intrinsic size, truncated: a 48x48 icon becomes 28x28.
            drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
            h.postTime.setCompoundDrawables(drawable, null, null, null);
        }
        // The base adapter's bind runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }
}
