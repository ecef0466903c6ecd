/*
 * Shows short-video entries as RecyclerView cards: each bound position reads one ShortVideo from
 * the list given to the constructor and fills a VideoYearViewHolder with a rounded cover image, a
 * circular avatar, the user name, the title and the digg count. onCreateViewHolder must run
 * bindContext before building the holder, because the holder's constructor and every later Glide
 * call read getContext(). Taps on a card's share icon go to the MyClickListener passed in, with
 * the video of that row.
 */
package com.smart.core.cloudnewyear;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.circle.ImageLoader;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import java.util.List;

public class VideoYearListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Backing list, used as passed in; a null list gives a count of zero, so the adapter shows
     * nothing until a list is supplied.
     */
    private List<ShortVideoinfolist.ShortVideo> _list = null;

    public interface MyClickListener {
        public void onShareIconClick(ShortVideoinfolist.ShortVideo dactivity);
    }

    /**
     * May be null, in which case share taps are ignored.
     */
    private MyClickListener mListener;

    public VideoYearListAdapter(RecyclerView rv, List<ShortVideoinfolist.ShortVideo> _list,
                            MyClickListener listener) {
        super(rv);
        this._list = _list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder baseHolder, int position) {
        if (baseHolder instanceof VideoYearViewHolder) {
            VideoYearViewHolder holder = (VideoYearViewHolder) baseHolder;
            // Entries may be null; such a row keeps whatever its recycled views last showed, since
            // every binding step below is skipped.
            final ShortVideoinfolist.ShortVideo video = _list.get(position);
            if (video != null) {
                if (video.getMediaurl() != null && video.getMediaurl().length() > 0) {
                    GlideApp.with(getContext())
                            .load(video.getMediaurl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.defautyear)
                            .transform(new GlideRoundTransform(getContext(), 6))
                            .dontAnimate()
                            .into(holder.image);
                } else {
                    // Clearing cancels any earlier Glide request on this recycled view, so a cover
                    // still loading for an older row cannot land here.
                    GlideApp.with(getContext()).clear(holder.image);
                    holder.image.setBackgroundResource(R.drawable.defautyear);
                }

                if (video.getUserface() != null && video.getUserface().length() > 0) {
                    ImageLoader.loadImage(GlideApp.with(getContext())
                                    .load(video.getUserface()).fitCenter(),
                            DiskCacheStrategy.ALL, R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.mipmap.default_myicon);
                }

                // Set again on every bind so the listener captures this row's video rather than
                // the one the recycled holder showed before.
                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onShareIconClick(video);
                        }
                    }
                });

                holder.username.setText(video.getUsername());
                holder.des.setText(video.getTitle());
                // Concatenating with an empty string makes the value a String, so the text
                // overload of setText is used.
                holder.hits.setText(""+video.getDiggs());
            }
        }
        super.onBindViewHolder(baseHolder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yearvideo_item_layout, parent, false);
        return new VideoYearViewHolder(view);
    }

    public class VideoYearViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView username;
        public TextView hits, des;
        public ImageView image, avatar, shareIcon;

        public VideoYearViewHolder(View view) {
            super(view);

            // getContext() works here only because onCreateViewHolder called bindContext before
            // constructing this holder.
            int margin = DisplayUtil.dp2px(getContext(),8);
            // Two cards fit per row: 66dp of screen width is taken off and the rest halved.
            // Example: 1080px screen at density 3 gives (1080 - 198) / 2 = 441px wide and 441 * 47
            // / 63 = 329px high.
            int width = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(),66)) / 2;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,width*47/63);
            // 8dp margin on the left, top and right, none at the bottom.
            lp.setMargins(margin, margin,margin,0);

            username = $(R.id.video_username);
            hits = $(R.id.video_hits);
            des = $(R.id.video_des);
            image = $(R.id.video_img);
            avatar = $(R.id.video_icon);
            shareIcon =$(R.id.video_share);

            image.setLayoutParams(lp);
        }
    }
}
