/*
 * RecyclerView adapter for subject entries, each shown as a banner image with a title, a formatted
 * date and a flag image that is always made visible. Every row uses one holder type, inflated from
 * huodong_item. The banner height follows the screen width at a 6:16 ratio and is set only when
 * the entry has an image.
 */
package com.smart.songpan.adapter.section;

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
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.songpan.R;

import general.smart.common.utils.DateUtils;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerViewAdapter {
    /**
     * May be null, which getItemCount reports as zero items.
     */
    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new HuoDongViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder itemViewHolder = (HuoDongViewHolder) holder;
            final SubjectContent.Subject item = _list.get(position);
            // When the image address is null or empty, the cover view's size and picture are left
            // as they were.
            if ((item.getImg() != null) && (item.getImg().length() > 0)) {
                // The width only feeds the height, (screen width - 40) / 16 * 6: 1080 gives 1040 /
                // 16 = 65, then 390. The view itself stretches to the parent's width.
                int width = DisplayUtil.getScreenWidth(getContext());
                width -= 40;

                int height = width / 16 * 6;
                itemViewHolder.coverImage
                        .setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, height));
                ImageLoader.apply(GlideApp.with(getContext()).load(item.getImg()),
                        DiskCacheStrategy.ALL,
                        R.mipmap.defaut640_240)
                        .into(itemViewHolder.coverImage);
            }
            itemViewHolder.hd_title.setText(item.getTitle());
            // The stored time is multiplied by 1000L before formatting, so 1500000000 becomes
            // 1500000000000, and the long literal keeps the product in long arithmetic.
            itemViewHolder.postTimeText.setText(DateUtils.getDateThree(item.getTime() * 1000L));
            itemViewHolder.flagImage.setBackgroundResource(R.drawable.flag_huodong);
            itemViewHolder.flagImage.setVisibility(View.VISIBLE);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Looks up the four child views once, when the row is created.
     */
    public class HuoDongViewHolder extends BaseViewHolder {
        public ImageView coverImage;
        public TextView postTimeText;
        public TextView hd_title;
        public ImageView flagImage;

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) $(R.id.hd_img);
            hd_title = (TextView) $(R.id.hd_title);
            postTimeText = (TextView) $(R.id.hd_posttime);
            flagImage = (ImageView) $(R.id.hd_img_flag);
        }
    }
}
