/*
 * Quick-adapter that binds each entry to a cell of the caller-supplied layout by loading the
 * entry's image into its single_gv_img view, with nothing else shown.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.songpan.R;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
    private Context mContext;

    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    /**
     * Builds the Glide request with the context given to the constructor and passes
     * ImageLoader.apply DiskCacheStrategy.ALL and the 500×500 default drawable id. The layout
     * given to the constructor must contain single_gv_img.
     */
    @Override
    public void convert(BaseViewHolder helper, final LmInforList.LmData subject) {
        ImageLoader.apply(GlideApp.with(mContext).load(subject.getImg()),
                DiskCacheStrategy.ALL,
                R.mipmap.defaut500_500)
                .into((ImageView) helper.getView(R.id.single_gv_img));
    }
}
