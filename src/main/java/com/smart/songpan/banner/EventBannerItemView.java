/*
 * Fills a banner card from either a general banner record or a life banner record. The view
 * inflates a given layout into itself, binds its children, then loads the first image through
 * Glide with full disk caching and a placeholder. For records whose turnurl contains "status", it
 * reads a status digit from the URL's last character and prefixes the title with a coloured status
 * label. The status fields live on the view and carry over between calls.
 */
package com.smart.songpan.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

/*
 * 活动 banner item 控件
 */
public class EventBannerItemView extends RelativeLayout {

    /**
     * Fields are public so the binding class can assign them directly; each id must exist in
     * whatever layout is passed to the constructor.
     */
    @BindView(R.id.widget_banner_item_img)
    public ImageView img;
    @BindView(R.id.banner_item_title_bg)
    public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    public TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    public TextView contentType;//资讯类型
    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;//媒体类型  视频
    /**
     * These three fields are not reset at the start of attachEntity, so a parse failure or an
     * unlisted code keeps whatever an earlier call left, or the defaults on first use.
     */
    public int statusCode = 0;// 0:未开始
    public String statusColor = "#999999";
    public String statusText = "";

    /**
     * Binding must come after inflation, because the required-view lookup fails if the children
     * are not yet attached; inflating with attachToRoot true makes this view the layout's parent.
     */
    public EventBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Passing 0 as defStyleAttr means no default style attribute is applied.
     */
    public EventBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Image and video flag are set only for a non-null record with a positive id; the title and
     * status steps below run for any non-null record.
     */
    public void attachEntity(BannerInfoList.BannerInfo bannerInfo) {
        if (bannerInfo != null && bannerInfo.getId() > 0) {

            // Only the first image URL is used; a null or empty list shows the placeholder
            // instead.
            if (bannerInfo.getImgs() != null && bannerInfo.getImgs().size() > 0) {
                ImageLoader.applyCacheAndPlaceholder(GlideApp.with(this).load(bannerInfo.getImgs().get(0)), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            // The video flag is only ever made visible here, never hidden, so a reused view keeps
            // it shown for a later record whose mtype is not 1.
            if (bannerInfo.getMtype() == 1) {
                mediaType.setVisibility(View.VISIBLE);
            }

        }
        // A null record stops here, leaving the title and status views as they were.
        if (bannerInfo == null) {
            return;
        }
        String turnUrl = bannerInfo.getTurnurl();
        // Status mode is chosen by the substring appearing anywhere in turnurl. Its six characters
        // also guarantee a non-empty string, so the substring below has a valid index.
        if (turnUrl.contains("status")) {

            // Only the final character is parsed: a turnurl ending in "status=1" yields 1. A
            // non-digit ending throws, is caught, and leaves statusCode unchanged.
            try {
                // 状态码取自 turnurl 的最后一位
                statusCode = Integer.parseInt(turnUrl.substring(turnUrl.length() - 1));
                // ctype 为 10：0:未开始 1:直播中 2:暂停 3:结束，其他：0:未开始 1:进行中 2:结束
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Type 10 has four states, with 2 shown as paused; other types have three states,
            // where 2 means ended.
            if (bannerInfo.getCtype() == 10) {
                if (statusCode == 0) {
                    statusColor = "#fd8820";
                    statusText = "未开始";
                } else if (statusCode == 1) {
                    statusColor = "#2f7ae4";
                    statusText = "直播中";
                } else if (statusCode == 2) {
                    statusColor = "#fd8820";
                    statusText = "暂停";
                } else if (statusCode == 3) {
                    statusColor = "#999999";
                    statusText = "结束";
                }

            } else {
                // Codes other than 0 to 2 match no branch here, so color and text keep their
                // previous values.
                if (statusCode == 0) {
                    statusColor = "#fd8820";
                    statusText = "未开始";
                } else if (statusCode == 1) {
                    statusColor = "#2f7ae4";
                    statusText = "进行中";
                } else if (statusCode == 2) {
                    statusColor = "#999999";
                    statusText = "结束";
                }

            }
        }
        // An empty or null title hides both the title and its backing image; otherwise both are
        // shown.
        if (bannerInfo.getTitle() != null && bannerInfo.getTitle().length() > 0) {
            if (turnUrl.contains("status")) {
                //带状态的标题前加彩色状态文字，其他只显示文本
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                // Example: status "直播中" and title "News" give "直播中|  News". indexOf("|") is 3, so
                // the span covers indices 0 to 3, the status word plus the bar, and leaves the
                // title in its default colour.
                String sName = statusText + "|  " + bannerInfo.getTitle();
                SpannableString stateSpan = new SpannableString(sName);
                // statusColor always holds a #RRGGBB string from this class, which parseColor
                // accepts.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(statusColor));
                stateSpan.setSpan(colorSpan, 0, sName.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(stateSpan);
            } else {
                title.setText(bannerInfo.getTitle());
                img_bg.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding both views keeps an empty banner from showing a bare title background.
            img_bg.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Life banners get the same image handling with centerCrop added. The title is set directly
     * with no status prefix and no visibility change, and nothing happens unless the record is
     * non-null with a positive id.
     */
    public void attachEntity_Life(LifeData.LifeBanner bannerInfo) {
        if (bannerInfo != null) {
            if (bannerInfo.getId() > 0) {

                if (bannerInfo.getImgs() != null && bannerInfo.getImgs().size() > 0) {
                    ImageLoader.applyCacheAndPlaceholder(GlideApp.with(this).load(bannerInfo.getImgs().get(0)).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360).into(img);
                } else {
                    img.setImageResource(R.mipmap.defaut640_360);
                }
                title.setText(bannerInfo.getTitle());

            }

        }


    }

}
