/*
 * A RelativeLayout that inflates a given layout into itself, binds five child views, and fills
 * them from one NewsInfo in attachEntity. It shows the first image or a default, a title with its
 * background bar, a status badge chosen by content type and status, and a media flag.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.songpan.R;

public class XWMNewsBannerItemView extends RelativeLayout {

    @BindView(R.id.widget_banner_item_img)
 public ImageView img;
    @BindView(R.id.banner_item_title_bg)
 public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
 public TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
 public TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
 public ImageView mediaType;


    /**
     * Only this constructor inflates and binds. It chains through the XML constructors first, then
     * inflates with attachToRoot true so this view is the parent, and then binds the fields.
     */
    public XWMNewsBannerItemView(Context context,int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(NewsInfoList.NewsInfo news)
    {
        // An entry that is null or has an id of 0 or less leaves the view as it was.
        if(news!=null&&news.getId()>0)
        {
            // Loads the first image (index 0) through Glide with full disk caching and the given
            // default drawable. With no images, a separate mipmap default is set.
            if (news.getImgs()!=null&&news.getImgs().size()>0)
            ImageLoader.load(NewsImageLoader.loadNewsImage(news, 0, GlideApp.with(this)), DiskCacheStrategy.ALL, R.drawable.xwmdefaut640_360).into(img);
            else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            // The title and its background bar are shown or hidden together, so a null or empty
            // title hides both.
            if (news.getTitle()!=null&&news.getTitle().length()>0){
                title.setText(news.getTitle());//新闻标题
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }
            else {
                img_bg.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
            }
            // Content types 2 and 3 both show the badge. Status 3 uses red, and statuses 1 and 2
            // use colorPrimary. Any other status makes the badge visible but leaves its earlier
            // text and colour.
            if(news.getCtype()==2)
            {
                contentType.setVisibility(View.VISIBLE);
                if(news.getStatus()==1)
                {
                    contentType.setText(" 招募中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
                else if(news.getStatus()==2)//2是进行中
                {
                    contentType.setText(" 进行中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
                else if(news.getStatus()==3)//3是已经结束
                {
                    contentType.setText(" 已结束 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }
            }
            else if(news.getCtype()==3)
            {
                contentType.setVisibility(View.VISIBLE);
                if(news.getStatus()==1)
                {
                    contentType.setText("  预告  ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
                else if(news.getStatus()==2)//2是正在直播
                {
                    contentType.setText(" 直播中 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                }
                else if(news.getStatus()==3)//3是已经结束
                {
                    contentType.setText(" 已结束 ");
                    contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
                }
            }
            else {
                // Any other content type hides the badge.
                contentType.setVisibility(GONE);
            }
            // The flag is only made visible here, for media type 1. Otherwise its visibility stays
            // as the layout or an earlier call left it.
            if(news.getMtype()==1)
                mediaType.setVisibility(VISIBLE);

        }
    }
}
