/*
 * Turns a list of news items into RecyclerView rows that show a title, a post time, a label and an
 * image. onCreateViewHolder stores the parent's context with bindContext before it inflates, and
 * onBindViewHolder later reads that context back through getContext() to start Glide loads. The
 * list is kept by reference, so whoever passes it in can change its contents, and the adapter
 * shows those changes once it is notified. onCreateViewHolder always returns a NewsItemViewHolder,
 * whatever the view type.
 */
package com.smart.songpan.vlcplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.songpan.R;

import java.util.List;

public class VlcListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the caller's list itself, not a copy, so any change the caller makes shows up at the
     * next notify.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public VlcListAdapter(RecyclerView rv, List<NewsInfoList.NewsInfo> list) {
        super(rv);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before any data arrives.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding only happens for news-item holders; any other holder type is left untouched.
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;

            // The position is used directly as an index into _list.
            NewsInfoList.NewsInfo mBean = _list.get(position);

            // A null entry skips binding, so a recycled row keeps whatever text and image its
            // previous item set.
            if (mBean != null) {
                viewHolder.title.setText(mBean.getTitle());
                viewHolder.postTime.setText(DateUtil.getSubTime(mBean.getTime()));

                // The label shows only when getTj() is exactly 1; any other value, such as 0 or 2,
                // uses GONE, so the label also takes up no layout space.
                if (mBean.getTj() == 1) {
                    viewHolder.tjLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tjLabel.setVisibility(View.GONE);
                }

                // With an image source, Glide loads it using the full disk cache and the default
                // picture as a placeholder. Without one, the default is set directly, so a
                // recycled row never keeps the previous item's image.
                if (mBean.getImgs() != null) {
                    ImageLoader.applyCacheAndPlaceholder(GlideApp.with(getContext()).load(mBean.getImgs()),
                            DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                            .into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.mipmap.defaut400_300);
                }
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must run before the inflate below and before any bind, because both of those read
        // getContext().
        bindContext(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vlc_list_item_layout, parent, false));
    }

    /**
     * Looks up every child view of the news row once, by id, through the base holder's $ helper,
     * so binding does not search the view tree again.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        /**
         * 视频图标
         */
        public ImageView paly;
        /**
         * 新闻标题
         */
        public TextView title;
        /**
         * 新闻阅读数量
         */
        public TextView readNews;
        /**
         * 新闻发布时间
         */
        public TextView postTime;
        /**
         * 新闻描述
         */
        public TextView description;

        public TextView from;
        public TextView comment;
        public TextView praise;
        public TextView tjLabel;

        public NiceImageView image;

        public NewsItemViewHolder(View itemView) {
            super(itemView);

            paly = $(R.id.common_item_image_video_bg);
            image = $(R.id.homepage_sub_item_img);

            title = $(R.id.homepage_sub_item_title);
            readNews = $(R.id.views_news);
            postTime = $(R.id.item_posttime);
            description = $(R.id.item_description);
            from = $(R.id.item_copyfrom);
            comment = $(R.id.views_comments);
            praise = $(R.id.views_praise);
            tjLabel = $(R.id.item_tj);
        }

    }

    /**
     * Holds the text-only row's views, looked up with the same ids as the news row plus a
     * description view.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * 图文标题
         */
        public TextView title;
        /**
         * 图文阅读数量
         */
        public TextView readNews;
        /**
         * 图文描述
         */
        public TextView des;
        /**
         * 图文发布时间
         */
        public TextView postTime;
        /**
         * 来源
         */
        public TextView from;
        /**
         * 评论
         */
        public TextView comment;
        /**
         * 点赞
         */
        public TextView praise;
        public TextView tjLabel;

        public TextItemViewHolder(View itemView) {
            super(itemView);

            // Each lookup is cast to TextView, so the layout must provide TextViews at these ids
            // or a ClassCastException is thrown.
            des=(TextView) $(R.id.homepage_sub_item_des);
            title = (TextView) $(R.id.homepage_sub_item_title);
            readNews = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            from = (TextView) $(R.id.item_copyfrom);
            comment = (TextView) $(R.id.views_comments);
            praise = (TextView) $(R.id.views_praise);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }
}
