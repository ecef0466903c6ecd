/*
 * Fills each comment row from a CommentList.Comment and hands taps on its parts to one
 * MyItemClickListener. convert() runs for every bound row. It sets the texts, scales the like icon
 * and loads the face and first picture through Glide. It shows delete only on the current user's
 * comments and replaces the row's click listeners with ones capturing this holder and comment. A
 * null listener makes every tap a no-op.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import java.util.List;

/**
 * 新闻/视频评论列表适配器: one comment per row of the caller's layout (item_comment): the writer's
 * face and name, the text, its first picture, the time, the replies and the likes. A tap on the
 * likes goes to onItemClick(holder, comment), on the replies to onItemClick(comment), on the
 * picture to onImgClick, on 删除 (shown on the logged-in user's own comments) to onDeleteClick.
 */
public class CommentAdapter_News extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {
    /**
     * May be null; every click handler checks it before calling.
     */
    private MyItemClickListener mListener;

    public CommentAdapter_News(Context context, @LayoutRes int layoutResId, List<CommentList.Comment> data,
                               MyItemClickListener listener) {
        super(layoutResId, data);
        // mContext is the base adapter's field; it is set here so convert() loads resources and
        // images with the caller's context.
        mContext = context;
        mListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CommentList.Comment item) {
        helper.setText(R.id.comment_name, item.getUsername());
        helper.setText(R.id.comment_content, item.getContent());
        // getSubTime formats the raw comment time for display; the reply count is shown as the
        // number followed by 回复.
        helper.setText(R.id.comment_time, DateUtil.getSubTime(item.getTime()));
        helper.setText(R.id.comment_reply, item.getReplys() + "回复");
        helper.setText(R.id.tv_like_count, String.valueOf(item.getDiggs()));
        // isdigg 1 selects zan_nor; any other value selects zan.
        Drawable zan = mContext.getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
        // setCompoundDrawables draws with the bounds already set, so they are set first: a 48×40
        // icon is drawn at 24×20, and the int cast drops any half pixel (45 wide gives 22).
        zan.setBounds(0, 0, (int) (zan.getIntrinsicWidth() * 0.5), (int) (zan.getIntrinsicHeight() * 0.5));
        ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(zan, null, null, null);
        // The face is loaded only for a non-null, non-empty URL.
        if (item.getUserface() != null && item.getUserface().length() > 0) {
            Glide.with(mContext).load(item.getUserface()).into((ImageView) helper.getView(R.id.comment_face));
        }
        ImageView img = helper.getView(R.id.comment_img);
        // Only the first image is shown; a null or empty list hides the picture, and a GONE view
        // also receives no taps.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImgs().get(0)).into(img);
        } else {
            img.setVisibility(View.GONE);
        }
        // A comment counts as the user's own only when someone is logged in and both uids are
        // non-null and equal.
        boolean mine = MyApplication.getInstance().getCurrentUser() != null && item.getUid() != null
                && item.getUid().equals(MyApplication.getInstance().getCurrentUser().getUid());
        helper.getView(R.id.comment_delete).setVisibility(mine ? View.VISIBLE : View.GONE);

        // Listeners are set on every bind, so a recycled row's old handlers are replaced and each
        // tap reports the comment bound now.
        helper.getView(R.id.tv_like_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(helper, item);
                }
            }
        });
        helper.getView(R.id.comment_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
        // The picture listener is attached even when the picture is hidden; it fires only when a
        // visible picture is tapped.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onImgClick(item);
                }
            }
        });
        helper.getView(R.id.comment_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(helper, item);
                }
            }
        });
    }

    /**
     * Both onItemClick overloads are in use: the one taking the holder is called for the likes,
     * the one without it for the replies.
     */
    public interface MyItemClickListener {
        void onImgClick(CommentList.Comment item);

        void onDeleteClick(BaseViewHolder holder, CommentList.Comment item);

        void onItemClick(BaseViewHolder holder, CommentList.Comment item);

        void onItemClick(CommentList.Comment item);
    }
}
