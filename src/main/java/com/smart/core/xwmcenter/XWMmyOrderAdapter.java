/*
 * Fills one row per order detail with address, contact name, phone, added time and location. The
 * title begins with the item's type value, which is styled by a span. A status value picks one of
 * three icons, and scaled address and time icons are attached to the location and time views.
 * Timestamps come in seconds and are scaled to milliseconds for DateUtil.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

public class XWMmyOrderAdapter extends BaseRecyclerViewAdapter {
    /**
     * Some views are found in field initializers and the rest in the constructor after
     * super(itemView); all are looked up once per holder.
     */
    public class OrderViewHolder extends BaseViewHolder{
        public ImageView typeIcon;
        public TextView location;

        public TextView description = $(R.id.homepage_sub_item_des);
        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView address=$(R.id.order_adddr);
        public TextView postTime=$(R.id.item_posttime);
        public TextView phone;

        public OrderViewHolder(View itemView) {
            super(itemView);
            TextView statusTag=$(R.id.item_tj);
            phone=$(R.id.order_phone);
            typeIcon=$(R.id.iv_type);
            location=$(R.id.item_address);
        }
    }

    /**
     * Kept by reference from the constructor; a null list gives zero rows.
     */
    private List<XWMOrderDetail.OrderDetail> _list = null;

    public XWMmyOrderAdapter(RecyclerView _view, List<XWMOrderDetail.OrderDetail> list) {
        super(_view);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new XWMmyOrderAdapter.OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, parent, false));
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
        if(holder instanceof XWMmyOrderAdapter.OrderViewHolder){
            XWMmyOrderAdapter.OrderViewHolder h=(XWMmyOrderAdapter.OrderViewHolder) holder;
            XWMOrderDetail.OrderDetail item=_list.get(position);
            h.address.setText("地    址："+item.getAddress());
            h.description.setText("联系人："+item.getName());
            h.phone.setText("电    话："+item.getPhone());
            // Seconds are scaled by 1000L to milliseconds in long arithmetic before formatting.
            h.postTime.setText(DateUtil.getDateThree1(item.getAddtime()*1000L));
            h.location.setText(""+item.getAddress());
            // The span covers only the type prefix: for type 3 and remark "abc" the title is
            // "3abc" with the span over index 0 to 1.
            String tagStr=""+item.getType();
            String tagAddr=tagStr+item.getRemark();

            // highlight the type prefix with a rounded background
            SpannableString spanString = new SpannableString(tagAddr);
            int textColor = Color.parseColor("#FF0000");
            int bgColor = Color.parseColor("#FF0000");
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(textColor, bgColor, 15);
            // INCLUSIVE_EXCLUSIVE means text inserted at the start of the prefix joins the span,
            // while text inserted at its end does not.
            spanString.setSpan(span, 0, tagStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            h.title.setText(spanString);
            // LinkMovementMethod lets clickable spans in the title respond to touches.
            h.title.setMovementMethod(LinkMovementMethod.getInstance());
            // Statuses 0 and 1 have their own icons; every other value, including negatives, shows
            // the finished icon.
            if(item.getStatus()==0){
                h.typeIcon.setImageResource(R.drawable.icon_donthave);
            }else if(item.getStatus()==1){
                h.typeIcon.setImageResource(R.drawable.icon_have);
            }else{
                h.typeIcon.setImageResource(R.drawable.icon_finished);
            }
            // The address icon is scaled to 45%, truncated: a 40x40 drawable gets 18x18 bounds,
            // which setCompoundDrawables uses as given.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_address_gray);
            drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.45), (int)(drawable.getIntrinsicHeight()*0.45));
            h.location.setCompoundDrawables(drawable, null, null, null);
            // The time icon uses 60% instead, the same scale as in the join list.
            Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.icon_time_gray);
            drawable2.setBounds(0, 0, (int)(drawable2.getIntrinsicWidth()*0.6), (int)(drawable2.getIntrinsicHeight()*0.6));
            h.postTime.setCompoundDrawables(drawable2, null, null, null);
        }
        // The base adapter's bind runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }
}
