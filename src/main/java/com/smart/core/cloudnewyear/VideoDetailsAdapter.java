/*
 * Binds a list of short videos to RecyclerView pages that each fill the list, with one
 * MyViewHolder per item. The holder looks up its playback, progress and overlay views once, then
 * styles the write label and the progress bar. onBindViewHolder resets the progress state and
 * fills the cover, avatar, title, user name and counts from the item at the given index, then
 * passes on to the base adapter. The touch view, texture view and progress overlay views are
 * exposed as public fields and are not filled here.
 */
package com.smart.core.cloudnewyear;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.circle.ImageLoader;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.songpan.R;

import java.util.List;

public class VideoDetailsAdapter extends BaseRecyclerViewAdapter {


    /**
     * Held by reference, not copied, so getItemCount reads the caller's list as it is now.
     */
    private List<ShortVideoinfolist.ShortVideo> _list = null;

    public VideoDetailsAdapter(RecyclerView recyclerView, List<ShortVideoinfolist.ShortVideo> list){
     super(recyclerView);
     _list = list;
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty adapter rather than an exception.
        return _list==null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before the holder is built, because the MyViewHolder
        // constructor reads it through getContext().
        bindContext(parent.getContext());
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_video_details, parent, false));

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType) {
      if(holder instanceof MyViewHolder){
          // viewType is used here as the row index into _list.
          ShortVideoinfolist.ShortVideo item =  _list.get(viewType);
          MyViewHolder videoDetailsHolder = (MyViewHolder)holder;
          // Holders are recycled, so the progress text and both progress values are reset before a
          // new item is shown.
          videoDetailsHolder.tv_progress.setText("");
          videoDetailsHolder.pb_play_progress.setSecondaryProgress(0);
          videoDetailsHolder.pb_play_progress.setProgress(0);
          // The cover image is loaded from the item's media url.
          Glide.with(getContext()).load(item.getMediaurl()).into(videoDetailsHolder.iv_cover);
          // With a null or empty userface any pending load is cancelled and the default icon is shown.
          if(item.getUserface()!=null && item.getUserface().length()>0)
          {
              GlideRequest<Drawable> icon = GlideApp.with(getContext())
                      .load(item.getUserface()).fitCenter();
              ImageLoader.withDefaults(icon, DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                      .transform(new GlideCircleTransform(getContext()))
                      .into(videoDetailsHolder.iconImage);
          }
          else
          {
              GlideApp.with(getContext()).clear(videoDetailsHolder.iconImage);
              videoDetailsHolder.iconImage.setImageResource(R.mipmap.default_myicon);
          }
          // A title is shown only when it is non-empty; otherwise the text is cleared so a
          // recycled row does not keep the previous title.
          if(item.getTitle()!=null &&item.getTitle().length()>0)
          {
              videoDetailsHolder.desText.setText(""+item.getTitle());
          }
          else
          {
              videoDetailsHolder.desText.setText("");
          }
          // The user name and the reply and like counts are converted to text by string
          // concatenation.
          videoDetailsHolder.usernameText.setText(""+item.getUsername());
          videoDetailsHolder.commentCountText.setText(""+item.getReplys());
          videoDetailsHolder.zanCountText.setText(""+item.getDiggs());


      }
        // Runs after the item binding, for every holder type.
        super.onBindViewHolder(holder,viewType);
    }


    /**
     * Holds every view of one video page; the lookups and the styling below run once per created
     * holder, not on each bind.
     */
    public class MyViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


        public VideoTouchView videoTouchView;
        public PlayTextureView playTextureView;
        public ImageView iv_cover ;
        public ProgressBar pb_video;
        public ProgressBar pb_play_progress ;
        public TextView tv_progress;
        public RelativeLayout rl_change_progress ;
        public ImageView iv_change_progress ;
        public TextView tv_change_progress ;
        public TextView writeText;
        public TextView desText;
        public ImageView iconImage;
        public TextView usernameText;
        public ImageView zanIcon;
        public TextView zanCountText;
        public ImageView commentIcon;
        public TextView commentCountText;
        public ImageView shareIcon;
        public ImageView playPauseIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            videoTouchView = $(R.id.videoTouchView);
            playTextureView = $(R.id.playTextureView);
            iv_cover =  $(R.id.iv_cover);
            pb_video =  $(R.id.pb_video);
            pb_play_progress = $(R.id.pb_play_progress);
            tv_progress =  $(R.id.tv_progress);
            rl_change_progress =  $(R.id.rl_change_progress);
            iv_change_progress =  $(R.id.iv_change_progress);
            tv_change_progress = $(R.id.tv_change_progress);
            writeText = $(R.id.smallvideo_write);
            desText = $(R.id.smallvideo_des);
            iconImage = $(R.id.smallvideo_icon);
            usernameText = $(R.id.smallvideo_username);
            zanIcon = $(R.id.smallvideo_zan);
            zanCountText = $(R.id.smallvideo_zannumber);
            commentIcon = $(R.id.smallvideo_commit);
            commentCountText = $(R.id.smallvideo_commitnumber);
            shareIcon = $(R.id.smallvideo_share);
            playPauseIcon =  $(R.id.play_pause);



            // Scales the write label's icon to 40% of its intrinsic size, so 50 by 50 becomes 20
            // by 20; the bounds must be set for setCompoundDrawables to draw it.
            Drawable drawable= VideoDetailsAdapter.this.getContext().getResources().getDrawable(R.drawable.write_video);
            drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.4), (int)(drawable.getIntrinsicHeight()*0.4));
            writeText.setCompoundDrawables(drawable, null, null, null); //设置左图标

            // Forces each page to fill the recycler view in both width and height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // SRC_IN tints the progress drawable solid white while keeping its shape.
            pb_play_progress.getProgressDrawable().setColorFilter(ContextCompat.getColor(VideoDetailsAdapter.this.getContext(), android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

    }
}
