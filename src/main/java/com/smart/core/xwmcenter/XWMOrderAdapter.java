/*
 * RecyclerView adapter that renders service orders as cards showing address, contact, phone, post
 * time and a title. In the title, the type prefix is drawn with a rounded red background span. It
 * keeps the list reference it is given rather than a copy of its own, and reads items from it by
 * position at bind time.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class XWMOrderAdapter extends BaseRecyclerViewAdapter {
    private List<XWMOrderList.XWMOrder> _list = null;


    public XWMOrderAdapter(RecyclerView recyclerView, List<XWMOrderList.XWMOrder> list) {
        super(recyclerView);
        _list = list;
    }

    /**
     * A null list counts as empty rather than throwing.
     */
    public int getItemCount() {
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    public class OrderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView addressView;
        /**
         * Field initialisers run right after super(view) returns and before the constructor body,
         * so these lookups happen in the same pass as the ones below.
         */
        public TextView desc = $(R.id.homepage_sub_item_des);
        public TextView title = $(R.id.homepage_sub_item_title);
        public TextView address = $(R.id.order_adddr);
        public TextView phone;
        public TextView postTime;
        public ImageView typeIcon;

        public OrderViewHolder(View view) {
            super(view);
            TextView textView =  $(R.id.item_tj);
            phone = $(R.id.order_phone);
            postTime = $(R.id.item_posttime);
            typeIcon = $(R.id.iv_type);
            addressView = $(R.id.item_address);
        }
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first, because both the inflater here and the drawables
        // in onBindViewHolder come from getContext().
        bindContext(parent.getContext());
        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item_layout, parent, false));
    }

    public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            XWMOrderList.XWMOrder order = _list.get(position);
            orderViewHolder.address.setText("地    址：" + order.getAddress());
            orderViewHolder.desc.setText("联系人：" + order.getName());
            orderViewHolder.phone.setText("电    话：" + order.getPhone());
            // addtime is in seconds and is widened to milliseconds before formatting; for example,
            // 1500000000 becomes 1500000000000.
            orderViewHolder.postTime.setText( DateUtil.getDateThree1(order.getAddtime()*1000L));
            orderViewHolder.typeIcon.setVisibility(View.GONE);
            orderViewHolder.addressView.setText("" + order.getAddress());

            // The order type becomes a text prefix, and the span covers only its characters. For
            // example, type 3 with remark "x" gives "3x", with the span on index 0 to 1.
            String country = order.getType() + "";
            String str = country + order.getRemark() + "";
            SpannableString msp = new SpannableString(str);
            int color1 = Color.parseColor("#FF0000");
            int color2 = Color.parseColor("#FF0000");
            RoundBackgroundColorSpan rbs = new RoundBackgroundColorSpan(color1, color2, 15);
            msp.setSpan(rbs, 0, country.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderViewHolder.title.setText(msp);
            orderViewHolder.title.setMovementMethod(LinkMovementMethod.getInstance());


            // Icons are scaled to 45% and 60% of their intrinsic size. setCompoundDrawables uses
            // the bounds set here, so without them the drawable would not be sized for drawing.
            Drawable addImg = getContext().getResources().getDrawable(R.drawable.icon_address_gray);
            addImg.setBounds(0, 0, (int) (addImg.getIntrinsicWidth() * 0.45), (int) (addImg.getIntrinsicHeight() * 0.45));
            orderViewHolder.addressView.setCompoundDrawables(addImg, null, null, null);


            Drawable time = getContext().getResources().getDrawable(R.drawable.icon_time_gray);
            time.setBounds(0, 0, (int) (time.getIntrinsicWidth() * 0.6), (int) (time.getIntrinsicHeight() * 0.6));
            orderViewHolder.postTime.setCompoundDrawables(time, null, null, null);


        }
        // The base class binding runs for every holder, including any that is not an
        // OrderViewHolder.
        super.onBindViewHolder(holder, position);
    }
}
