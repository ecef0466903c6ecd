/*
 * Renders each MyGoodsData item as an image, title and time row. It keeps the list object the
 * activity passes in and reads its size on every getItemCount call, so the activity changes that
 * list and then notifies. Holders are created from mygoods_item_layout, and binding fills them
 * from the item at the same position.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

public class MyGoodsListAdapter extends BaseRecyclerViewAdapter{
    /**
     * Shared with the activity; it is never copied here.
     */
    private List<MyGoodsList.MyGoodsData> _list = null;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Only MyGoodsViewHolder rows get goods data; any other holder only receives the base
        // class binding below.
        if (holder instanceof MyGoodsViewHolder){
            MyGoodsViewHolder MyGoodsViewHolder = (MyGoodsViewHolder) holder;
            MyGoodsList.MyGoodsData m = _list.get(position);
            if (m != null) {
                // A null or empty photo URL clears any pending Glide request on the recycled view,
                // so a late image from an earlier row can't land here, and then shows the
                // placeholder as a background.
                if (m.getGoodphoto() != null && m.getGoodphoto().length() > 0) {
                    ImageLoader.applyCacheAndPlaceholder(GlideApp.with(getContext()).load(m.getGoodphoto()),
                            DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(MyGoodsViewHolder.goodsImage);
                } else {
                    GlideApp.with(getContext()).clear(MyGoodsViewHolder.goodsImage);
                    MyGoodsViewHolder.goodsImage.setImageDrawable(null);
                    MyGoodsViewHolder.goodsImage.setBackgroundResource(R.mipmap.defaut500_500);
                }
                // Concatenating an empty string turns the title into a String for setText.
                MyGoodsViewHolder.goodsTitle.setText(m.getTitle()+"");
                // The take time is multiplied by 1000 before DateUtil formats it, so 60 is passed
                // as 60000.
                MyGoodsViewHolder.goodsTime.setText(DateUtil.getDateThree1(m.getTaketime()*1000));
            }
        }

        // Runs after this class's own binding so the base class binding is applied to every
        // holder.
        super.onBindViewHolder(holder, position);
    }

    public MyGoodsListAdapter(RecyclerView rv, List<MyGoodsList.MyGoodsData> list) {
        super(rv);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context first, because getContext on the next line and Glide during
        // binding depend on it.
        bindContext(parent.getContext());
        return new MyGoodsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mygoods_item_layout, parent, false));
    }

    public class MyGoodsViewHolder extends BaseViewHolder {
        /**
         * These field initializers run after super(view) returns, so the holder's view is already
         * set when $ looks up the ids.
         */
        public ImageView goodsImage = $(R.id.goods_img);
        public TextView goodsTitle = $(R.id.goods_title);
        public TextView goodsTime = $(R.id.goods_time);


        public MyGoodsViewHolder(View view) {
            super(view);
        }
    }
}
