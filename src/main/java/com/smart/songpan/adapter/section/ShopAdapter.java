/*
 * RecyclerView adapter that shows one picture tile per entry, every tile inflated from the same
 * layout. The view type comes from the list's size, not the position. The four holder types differ
 * only in image height: the usable height is screen height minus dip2px(110), split by the entry
 * count and capped at quarters from four entries up. Binding is the same for every type: load the
 * entry's image or show the default drawable.
 */
package com.smart.songpan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.songpan.R;

import java.util.List;

/*
 * 商家信息
 *
 * */
public class ShopAdapter extends BaseRecyclerViewAdapter {
    /**
     * Held by reference; when null, the adapter reports no items.
     */
    private List<LmInforList.LmData> _list = null;

    public ShopAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_FOUR = 4;

    /**
     * Every position gets the same type, chosen by size: 1 gives ONE, 2 gives TWO, 3 gives THREE,
     * more than 3 gives FOUR. RecyclerView only asks for positions below getItemCount, so a null
     * or empty list never reaches these size checks.
     */
    @Override
    public int getItemViewType(int position) {
        if (_list.size() == 1) {
            return ITEM_TYPE_ONE;
        } else if (_list.size() == 2) {
            return ITEM_TYPE_TWO;
        } else if (_list.size() == 3) {
            return ITEM_TYPE_THREE;
        } else if (_list.size() > 3) {
            return ITEM_TYPE_FOUR;
        } else {
            return ITEM_TYPE_TWO;
        }
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before inflating and before any holder is built, since the inflater here and
        // the holders' height calculations read the context through getContext().
        bindContext(parent.getContext());
        // THREE maps to PicItemViewHolder (thirds), ONE to TextItemViewHolder (full height) and
        // FOUR to GGItemViewHolder (quarters). TWO and any other type map to TextImgViewHolder
        // (halves).
        if (viewType == ITEM_TYPE_THREE) {
            return new PicItemViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_shop_layout, parent, false));
        } else if (viewType == ITEM_TYPE_TWO) {

            return new TextImgViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_shop_layout, parent, false));
        } else if (viewType == ITEM_TYPE_ONE) {

            return new TextItemViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_shop_layout, parent, false));
        } else if (viewType == ITEM_TYPE_FOUR) {

            return new GGItemViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_shop_layout, parent, false));
        } else {
            return new TextImgViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_shop_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The four branches bind alike, and the instanceof order does not matter because the
        // holder classes are separate subclasses of BaseViewHolder. A null entry leaves the image
        // as the holder last showed it.
        if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder itemViewHolder = (PicItemViewHolder) holder;
            final LmInforList.LmData item = _list.get(position);
            if (item != null) {
                // A null or empty image address shows the default drawable at once and starts no
                // load. Otherwise the request goes to ImageLoader.apply with DiskCacheStrategy.ALL
                // and the same drawable id.
                if (TextUtils.isEmpty(item.getImg())) {
                    itemViewHolder.shopImage.setImageResource(R.mipmap.defaut640_240);
                } else {
                    ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_240)
                            .into(itemViewHolder.shopImage);
                }
            }
        } else if (holder instanceof GGItemViewHolder) {
            GGItemViewHolder itemViewHolder = (GGItemViewHolder) holder;
            final LmInforList.LmData item = _list.get(position);
            if (item != null) {
                if (TextUtils.isEmpty(item.getImg())) {
                    itemViewHolder.shopImage.setImageResource(R.mipmap.defaut640_240);
                } else {
                    ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_240)
                            .into(itemViewHolder.shopImage);
                }
            }
        } else if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder itemViewHolder = (TextImgViewHolder) holder;
            final LmInforList.LmData item = _list.get(position);
            if (item != null) {
                if (TextUtils.isEmpty(item.getImg())) {
                    itemViewHolder.shopImage.setImageResource(R.mipmap.defaut640_240);
                } else {
                    ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_240)
                            .into(itemViewHolder.shopImage);
                }
            }
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder itemViewHolder = (TextItemViewHolder) holder;
            final LmInforList.LmData item = _list.get(position);
            if (item != null) {
                if (TextUtils.isEmpty(item.getImg())) {
                    itemViewHolder.shopImage.setImageResource(R.mipmap.defaut640_240);
                } else {
                    ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_240)
                            .into(itemViewHolder.shopImage);
                }
            }
        }
        // Hands the holder on to the base adapter after the image is set.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Used for exactly three entries, each image a third of the usable height. On a
     * 1920-pixel-high screen where dip2px(110) gives 330, 1590 remains and each image is 530 high.
     * The height is computed once, when the holder is created.
     */
    public class PicItemViewHolder extends BaseViewHolder {

        public NiceImageView shopImage;

        public PicItemViewHolder(View itemView) {
            super(itemView);

            shopImage = (NiceImageView) $(R.id.shop_img);
            shopImage.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (DisplayUtil.getScreenHeight(ShopAdapter.this.getContext())
                                    - DisplayUtil.dip2px(ShopAdapter.this.getContext(), 110)) / 3)));
        }
    }

    /**
     * Used for a single entry, whose image takes the whole usable height, screen height minus
     * dip2px(110).
     */
    public class TextItemViewHolder extends BaseViewHolder {

        public NiceImageView shopImage;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            shopImage = (NiceImageView) $(R.id.shop_img);
            shopImage.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenHeight(ShopAdapter.this.getContext())
                                    - DisplayUtil.dip2px(ShopAdapter.this.getContext(), 110))));
        }
    }

    /**
     * Used for two entries and for any unexpected view type; each image is half the usable height,
     * 795 in the 1920/330 example.
     */
    public class TextImgViewHolder extends BaseViewHolder {

        public NiceImageView shopImage;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            shopImage = (NiceImageView) $(R.id.shop_img);
            shopImage.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (DisplayUtil.getScreenHeight(ShopAdapter.this.getContext())
                                    - DisplayUtil.dip2px(ShopAdapter.this.getContext(), 110)) / 2)));
        }
    }

    /**
     * Used for four or more entries; each image is a quarter of the usable height, 1590 / 4 = 397
     * in the same example, so longer lists scroll.
     */
    public class GGItemViewHolder extends BaseViewHolder {

        public NiceImageView shopImage;

        public GGItemViewHolder(View itemView) {
            super(itemView);
            shopImage = (NiceImageView) $(R.id.shop_img);
            shopImage.setLayoutParams(new LinearLayout.LayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (DisplayUtil.getScreenHeight(ShopAdapter.this.getContext())
                                    - DisplayUtil.dip2px(ShopAdapter.this.getContext(), 110)) / 4)));
        }
    }

}
