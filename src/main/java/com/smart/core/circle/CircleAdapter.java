/*
 * RecyclerView adapter for a feed of CircleItem.Circle posts with two row layouts. getItemViewType
 * sends posts with a non-empty media URL to the video row and all other posts to the
 * text-and-image-grid row. onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * the avatar, name, time, counts, like state, pinned badge and content. Every tap is forwarded to
 * the optional MyZanClickListener, which is looked up at click time through getClickListener, so
 * with no listener the taps do nothing.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.GridAdapter;

import java.util.List;

public class CircleAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up after a notify. A
     * null list makes getItemCount return 0.
     */
    private List<CircleItem.Circle> _list = null;
    /**
     * ZERO is the video row, chosen when the media URL is non-empty; ONE is the image-grid row for
     * every other post.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;

    /**
     * Used by every click handler in this adapter. It returns null when the two-argument
     * constructor was used.
     */
    public static MyZanClickListener getClickListener(CircleAdapter circleAdapter) {
        return circleAdapter.mListener;
    }
    /**
     * Holds only the GridAdapter built for the most recently bound image row, because each bind
     * replaces it.
     */
    private GridAdapter adapter;

    /**
     * onItemImgClick gets the tapped grid index for image rows and -1 when the video area of a
     * media row is tapped.
     */
    public interface MyZanClickListener {
        void onItemZanClick(BaseViewHolder viewHolder, CircleItem.Circle item);
        void onItemImgClick(BaseViewHolder viewHolder, CircleItem.Circle item, int selectedIndex);
        void onItemClick(CircleItem.Circle item);
        void onItemShare(CircleItem.Circle item);
    }
    private MyZanClickListener mListener;
    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list, MyZanClickListener listener){
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }
    /**
     * Leaves mListener null, so every tap handler attached in onBindViewHolder does nothing.
     */
    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list){
        super(recyclerView);
        this._list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before inflating, because both layouts and all later Glide loads
        // use getContext().
        bindContext(parent.getContext());
        // viewType comes from getItemViewType, so the two methods must use the same constants.
        if (viewType == ITEM_TYPE_ZERO) {
            return new CircleVodViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.circle_voditem_layout, parent, false));
        } else  {
            return new CircleItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.circle_item_layout, parent, false));
        }
    }


    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }
    /**
     * Holders are recycled, so every visibility, background and listener is set on both sides of
     * each condition. A row only shows its own state because of this. A null item skips binding
     * entirely.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int i) {
        if (viewHolder instanceof CircleItemViewHolder) {
            final CircleItemViewHolder holder = (CircleItemViewHolder)viewHolder;

            final CircleItem.Circle item = _list.get(i);
            if (item != null) {
                // The grid is shown only if the image list is non-null, non-empty and its first
                // entry is non-empty. A null or empty list hides the grid.
                if (item.getImgs()!=null && item.getImgs().size() > 0 && !StringUtil.isEmpty(item.getImgs().get(0))) {
                    // A new GridAdapter is created on each bind. Its image tap is turned into
                    // onItemImgClick with this row's holder and item plus the tapped index.
                    adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> photos, int selectedIndex) {
                            if (getClickListener(CircleAdapter.this)!=null) {
                                getClickListener(CircleAdapter.this).onItemImgClick(viewHolder, item, selectedIndex);
                            }
                        }
                    });
                    holder.gridView.setAdapter(adapter);
                    holder.gridView.setVisibility(View.VISIBLE);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
                // A non-empty URL is loaded with rounded corners (GlideRoundTransform radius 3). A
                // null or empty URL sets the default icon directly, without starting a request.
                if (item.getUserface()!=null && item.getUserface().length()>0) {
                    ImageLoader.load(GlideApp.with(getContext()).load(item.getUserface())
                            .fitCenter(),DiskCacheStrategy.ALL,R.mipmap.default_myicon).transform(new GlideRoundTransform(getContext(), 3)).into(holder.headImage);
                } else {
                    holder.headImage.setImageResource(R.mipmap.default_myicon);
                }
                // Only the value 1 selects the _nor background; 0 or any other value selects
                // bottom_good_image.
                if(item.getIsdigg()==1){
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                }else{
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                holder.nickname.setText(item.getUsername());
                // The stored time is treated as seconds. The 1000L literal makes the product a
                // long, so a value such as 1,600,000,000 s becomes 1,600,000,000,000 ms without
                // the overflow int arithmetic would cause.
                holder.postTime.setText(DateUtil.getDateThree1(item.getTime()*1000L));
                holder.contentText.setFullString(item.getContent());
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemClick(item);
                        }
                    }
                });
                // Concatenating with "" turns each count into a String, so setText shows the
                // number as text.
                holder.hitsCount.setText(""+item.getHits());
                holder.digg.setText(""+item.getDiggs());
                holder.commentsCount.setText(""+item.getReplys());

                // Only istop == 1 shows the pinned badge; any other value hides it.
                if (item.getIstop()==1) {
                    holder.topBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.topBadge.setVisibility(View.GONE);
                }
                // Content is hidden when it is null or empty, even though setFullString was
                // already called with that value.
                if(item.getContent()!=null && item.getContent().length()>0) {
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemZanClick(viewHolder, item);
                        }
                    }
                });
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemShare(item);
                        }
                    }
                });
            }
        }
        else if (viewHolder instanceof CircleVodViewHolder) {
            // Video rows bind the same header, counts, like state, badge and content as image
            // rows, and add a cover image taken from the media URL.
            final CircleVodViewHolder holder = (CircleVodViewHolder)viewHolder;
            final CircleItem.Circle item = _list.get(i);
            if (item != null) {
                if (item.getUserface()!=null && item.getUserface().length()>0) {
                    ImageLoader.load(GlideApp.with(getContext()).load(item.getUserface())
                            .fitCenter(),DiskCacheStrategy.ALL,R.mipmap.default_myicon).transform(new GlideRoundTransform(getContext(), 3)).into(holder.headImage);
                } else {
                    holder.headImage.setImageResource(R.mipmap.default_myicon);
                }
                holder.nickname.setText(item.getUsername());
                holder.postTime.setText(DateUtil.getDateThree1(item.getTime()*1000L));
                holder.contentText.setFullString(item.getContent());
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemClick(item);
                        }
                    }
                });
                holder.hitsCount.setText(""+item.getHits());
                holder.commentsCount.setText(""+item.getReplys());
                holder.digg.setText(""+item.getDiggs());
                if(item.getIsdigg()==1){
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                }else{
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                if (item.getIstop()==1) {
                    holder.topBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.topBadge.setVisibility(View.GONE);
                }
                if(item.getContent()!=null && item.getContent().length()>0) {
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemZanClick(viewHolder, item);
                        }
                    }
                });
                // The media URL itself is loaded as the cover, center-cropped. The video-area tap
                // listener is attached only in this branch and reports index -1 to onItemImgClick.
                if (item.getMediaurl()!=null && item.getMediaurl().length()>0) {
                    ImageLoader.load(GlideApp.with(getContext()).load(item.getMediaurl())
                            .centerCrop(),DiskCacheStrategy.ALL,R.mipmap.defaut640_360).into(holder.image);

                    holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getClickListener(CircleAdapter.this)!=null) {
                                getClickListener(CircleAdapter.this).onItemImgClick(viewHolder, item, -1);
                            }
                        }
                    });
                } else {
                    holder.image.setImageResource(R.mipmap.defaut640_360);
                }
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this)!=null) {
                            getClickListener(CircleAdapter.this).onItemShare(item);
                        }
                    }
                });
            }
        }
        // Called last, after all row views are filled for either holder type.
        super.onBindViewHolder(viewHolder, i);
    }
    /**
     * A non-empty media URL gives ZERO (video layout), and null or empty gives ONE. Unlike
     * onBindViewHolder, this needs a non-null list and a non-null item at the position.
     */
    @Override
    public int getItemViewType(int position) {
       if (_list.get(position).getMediaurl()!=null && _list.get(position).getMediaurl().length()>0) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    /**
     * Row holder for posts without media. Its views are looked up once here and reused on every
     * bind.
     */
    public class CircleItemViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public ImageView dianzan;
        public TextView nickname;
        public TextView postTime;
        public TextView commentsCount;
        public TextView digg;
        public TextView hitsCount;
        public CollapsibleTextView contentText;
        public SmartGridView gridView;
        public TextView topBadge;
        public ImageView shareButton;
        public CircleItemViewHolder(View itemView) {
            super(itemView);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            commentsCount = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            hitsCount = $(R.id.bottom_hits);
            gridView = $(R.id.circle_gridviwe);
            topBadge = $(R.id.item_zd);
            contentText = $(R.id.circle_text_content);
            shareButton = $(R.id.bottom_hare);
        }
    }
    /**
     * Row holder for posts with a media URL. The constructor also sizes the cover image, so that
     * size is fixed once per holder rather than on each bind.
     */
    public class CircleVodViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public ImageView dianzan;
        public TextView nickname;
        public TextView postTime;
        public TextView commentsCount;
        public TextView digg;
        public TextView hitsCount;
        public CollapsibleTextView contentText;
        public ImageView image;
        public TextView topBadge;
        public View videoLayout;
        public ImageView shareButton;
        public CircleVodViewHolder(View itemView) {
            super(itemView);
            headImage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            nickname = $(R.id.circle_nickname);
            postTime = $(R.id.circle_posttime);
            commentsCount = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            hitsCount = $(R.id.bottom_hits);
            image = $(R.id.homepage_sub_item_img);
            topBadge = $(R.id.item_zd);
            contentText = $(R.id.circle_text_content);
            videoLayout = $(R.id.rl_video);
            shareButton = $(R.id.bottom_hare);
            // The cover height is 9/16 of (screen width − 50dp), using integer math. For example,
            // a 1080px screen at density 3 gives (1080 − 150) * 9 / 16 = 8370 / 16 = 523 px.
            int padding = DisplayUtil.dp2px(CircleAdapter.this.getContext(), 50);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) - padding) * 9/16);
            // Margins are raw pixels, not dp: 0 left and 15 on the top, right and bottom.
            layoutParams.setMargins(0,15, 15, 15);
            image.setLayoutParams(layoutParams);
        }
    }
}
