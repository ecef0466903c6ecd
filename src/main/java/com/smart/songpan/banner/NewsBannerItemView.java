/*
 * A RelativeLayout for one banner slide that inflates a given layout and binds its image, title,
 * title background and flag views. It then fills them from either a news banner or a life banner.
 * Both attach methods ignore null input or an id of zero or less and leave the views as they were.
 */
package com.smart.songpan.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.songpan.R;

public class NewsBannerItemView extends RelativeLayout {
    @BindView(R.id.widget_banner_item_img)
    public ImageView           img;
    @BindView(R.id.widget_banner_item_title)
    public TextView            title;
    @BindView(R.id.widget_banner_item_content_flag)
    public TextView            contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView           mediaType;

    @BindView(R.id.banner_item_title_bg)
    public ImageView           img_bg;

    public NewsBannerItemView(Context context, int res) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(res, this, true);
        ButterKnife.bind(this);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void attachEntity(BannerInfoList.BannerInfo news) {
        if (news != null && news.getId() > 0) {
            // Only the first image URL is loaded, through Glide with full disk caching, and
            // defaut640_360 is passed along with it. With no images, that resource is shown
            // directly.
            if (news.getImgs() != null && news.getImgs().size() > 0) {
                ImageLoader.display(GlideApp.with(this)
                        .load(news.getImgs().get(0)), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                        .into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            // A missing or empty title hides both the title and its background image, so only the
            // picture shows.
            if(news.getTitle()!=null && news.getTitle().length()>0) {
                title.setText(news.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }else{
                img_bg.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }
            // mediaType is only made visible here and never hidden, so a reused view keeps showing
            // it; contentType is not set at all.
            if(news.getMtype()==1)
                mediaType.setVisibility(View.VISIBLE);
        }
    }
    public void attachEntity_Life(LifeData.LifeBanner news) {
        if (news != null && news.getId() > 0) {
            if (news.getImgs() != null && news.getImgs().size() > 0) {
                ImageLoader.display(GlideApp.with(this)
                        .load(news.getImgs().get(0)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                        .into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            // Unlike attachEntity, the title is set as is with no visibility change, and the image
            // is center-cropped.
            title.setText(news.getTitle());
        }
    }
}
