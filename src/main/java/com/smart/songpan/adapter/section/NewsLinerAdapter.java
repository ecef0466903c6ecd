/*
 * Binds news items to four row layouts in a RecyclerView. getItemViewType picks a type from the
 * item's image count, style and ctype, and onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder recognises the holder by its class, fills the shared title, time and label
 * through bindText, and loads as many images as that layout has through loadImage. Binding relies
 * on the image count that getItemViewType saw for the same position, so the list must not change
 * between the two calls without a notify.
 */
package com.smart.songpan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import java.util.List;

/**
 * 新闻列表适配器 (home feed, column lists, related news of the detail pages).
 * The row type follows the item's style and images:
 * no image or style 3 → text row; style 1 → large image row; style 2 or a picture set (ctype 2)
 * with at least three images → three-picture row; anything else → title with a small image.
 * The list is held by reference, so the caller's changes show once the (wrapping) adapter is
 * notified. Read items (isReaded) get a grey title, as NewsUtil.updateView does after a click.
 */
public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * View-type codes returned by getItemViewType; only their distinctness matters.
     * onCreateViewHolder maps each to a layout, and ITEM_TYPE_NEWS is also the default.
     */
    private static final int ITEM_TYPE_NEWS = 0;
    private static final int ITEM_TYPE_PIC = 1;
    private static final int ITEM_TYPE_TEXT = 2;
    private static final int ITEM_TYPE_TEXTIMG = 3;

    /**
     * Values compared against the item's style and ctype fields in getItemViewType.
     */
    private static final int STYLE_BIG_IMAGE = 1;
    private static final int STYLE_PICTURES = 2;
    private static final int STYLE_TEXT = 3;
    private static final int CTYPE_PICTURES = 2;

    /**
     * Kept by reference; a null list counts as zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsInfoList.NewsInfo info = _list.get(position);
        int imgCount = info.getImgs() == null ? 0 : info.getImgs().size();
        // Checked first, so a style 3 item shows as text even with images, and so does an item
        // whose first image URL is empty. The zero-count test short-circuits before get(0), so an
        // empty list is never indexed.
        if (imgCount == 0 || TextUtils.isEmpty(info.getImgs().get(0)) || info.getStyle() == STYLE_TEXT) {
            return ITEM_TYPE_TEXT;
        }
        // Comes before the picture-set test, so a style 1 item with ctype 2 and five images is
        // still a large-image row.
        if (info.getStyle() == STYLE_BIG_IMAGE) {
            return ITEM_TYPE_TEXTIMG;
        }
        // Example: style 2 with three images gives the three-picture row. Style 2 with two images,
        // or ctype 2 with one image, falls through to the small-image row.
        if ((info.getStyle() == STYLE_PICTURES || info.getCtype() == CTYPE_PICTURES) && imgCount >= 3) {
            return ITEM_TYPE_PIC;
        }
        return ITEM_TYPE_NEWS;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before inflating; loadImage relies on it too.
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (viewType) {
            case ITEM_TYPE_PIC:
                return new PicItemViewHolder(inflater.inflate(R.layout.item_news_pics, parent, false));
            case ITEM_TYPE_TEXT:
                return new TextItemViewHolder(inflater.inflate(R.layout.item_news_text, parent, false));
            case ITEM_TYPE_TEXTIMG:
                return new TextImgViewHolder(inflater.inflate(R.layout.item_news_big, parent, false));
            default:
                return new NewsItemViewHolder(inflater.inflate(R.layout.item_news_small, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsInfoList.NewsInfo info = _list.get(position);
        // The checks go by holder class, so each branch reads only the images its type guaranteed:
        // one for the small and large rows, three for picture rows, none for text rows.
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder h = (NewsItemViewHolder) holder;
            bindText(info, h.title, h.postTime, h.tjLabel);
            loadImage(info.getImgs().get(0), h.image, R.mipmap.defaut400_300);
            // An mtype of 1 shows the video mark. It is set both ways, so a recycled row loses a
            // stale mark.
            h.videoFlag.setVisibility(info.getMtype() == 1 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder h = (PicItemViewHolder) holder;
            bindText(info, h.title, h.postTime, h.tjLabel);
            loadImage(info.getImgs().get(0), h.image1, R.mipmap.defaut400_300);
            loadImage(info.getImgs().get(1), h.image2, R.mipmap.defaut400_300);
            loadImage(info.getImgs().get(2), h.image3, R.mipmap.defaut400_300);
        } else if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder h = (TextImgViewHolder) holder;
            bindText(info, h.title, h.postTime, h.tjLabel);
            loadImage(info.getImgs().get(0), h.image, R.mipmap.defaut640_360);
            h.videoFlag.setVisibility(info.getMtype() == 1 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder h = (TextItemViewHolder) holder;
            bindText(info, h.title, h.postTime, h.tjLabel);
        }
        // wires the row click to the OnItemClickListener
        super.onBindViewHolder(holder, position);
    }

    private void bindText(NewsInfoList.NewsInfo info, TextView title, TextView postTime, TextView tjLabel) {
        title.setText(info.getTitle());
        // set both ways, a recycled row keeps the colour of its previous item otherwise
        title.setTextColor(info.isReaded() ? Color.GRAY : Color.parseColor("#333333"));
        // The raw time goes to getSubTime with no scaling. A time of zero or less gives an empty
        // string, which also clears a recycled row's old time.
        postTime.setText(info.getTime() > 0 ? DateUtil.getSubTime(info.getTime()) : "");
        // A tj of 1 shows the label; any other value hides it, so recycled rows stay correct.
        tjLabel.setVisibility(info.getTj() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by every image row. The placeholder doubles as the error drawable, and caching both
     * source and transformed images lets a row scrolled back into view be served from disk.
     */
    private void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * 标题 + 右侧小图
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView postTime;
        public TextView tjLabel;
        public ImageView image;
        public ImageView videoFlag;

        /**
         * All four holders look up the same title, time and label ids, so bindText works on any of
         * them, as long as each layout defines those ids.
         */
        public NewsItemViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.news_item_title);
            postTime = $(R.id.news_item_time);
            tjLabel = $(R.id.news_item_tj);
            image = $(R.id.news_item_img);
            videoFlag = $(R.id.news_item_video_flag);
        }
    }

    /**
     * 标题 + 三张图 (图集)
     */
    public class PicItemViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView postTime;
        public TextView tjLabel;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        /**
         * Three image ids, matching the three images the picture type requires.
         */
        public PicItemViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.news_item_title);
            postTime = $(R.id.news_item_time);
            tjLabel = $(R.id.news_item_tj);
            image1 = $(R.id.news_item_img1);
            image2 = $(R.id.news_item_img2);
            image3 = $(R.id.news_item_img3);
        }
    }

    /**
     * 纯文字
     */
    public class TextItemViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView postTime;
        public TextView tjLabel;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.news_item_title);
            postTime = $(R.id.news_item_time);
            tjLabel = $(R.id.news_item_tj);
        }
    }

    /**
     * 标题 + 大图
     */
    public class TextImgViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView postTime;
        public TextView tjLabel;
        public ImageView image;
        public ImageView videoFlag;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.news_item_title);
            postTime = $(R.id.news_item_time);
            tjLabel = $(R.id.news_item_tj);
            image = $(R.id.news_item_img);
            videoFlag = $(R.id.news_item_video_flag);
        }
    }
}
