/*
 * Quick-adapter that shows each entry's image centre-cropped in a fixed-size cell, about 12:29
 * height to width. Two cell widths together stay under the screen width.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {
    private Context mContext;

    public SubjectGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final SubjectContent.Subject subject) {
        // Width is (screen width - 35) / 2 and height is width / 29 * 12, all in integer steps. On
        // a 1080-wide screen, 1045 / 2 = 522, 522 / 29 = 18 and 18 * 12 = 216. The 35 is taken
        // from the raw screen width without dip2px. Dividing before multiplying drops the
        // remainder, so the height is always a multiple of 12.
        int width = DisplayUtil.getScreenWidth(mContext);
        width -= 35;
        width = width / 2;
        int height = width / 29 * 12;
        ImageView cellImage = (ImageView) helper.getView(R.id.shop_img);
        cellImage.setLayoutParams(
                new LinearLayout.LayoutParams(width, height)
        );
        ImageLoader.apply(GlideApp.with(mContext).load(subject.getImg()).centerCrop(),
                DiskCacheStrategy.ALL,
                R.mipmap.defaut640_360)
                .into((ImageView) helper.getView(R.id.shop_img));
    }
}
