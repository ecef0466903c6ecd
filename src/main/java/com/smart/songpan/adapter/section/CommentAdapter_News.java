package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.songpan.R;

import java.util.List;

/**
 * 新闻/视频评论列表适配器: one comment per row of the caller's layout (item_comment). The like count
 * is shown in tv_like_count; a tap on it goes to MyItemClickListener.onItemClick(holder, comment).
 */
public class CommentAdapter_News extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {
    private MyItemClickListener mListener;

    public CommentAdapter_News(Context context, @LayoutRes int layoutResId, List<CommentList.Comment> data,
                               MyItemClickListener listener) {
        super(layoutResId, data);
        mContext = context;
        mListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CommentList.Comment item) {
        helper.setText(R.id.tv_like_count, String.valueOf(item.getDiggs()));
        helper.getView(R.id.tv_like_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(helper, item);
                }
            }
        });
    }

    public interface MyItemClickListener {
        void onImgClick(CommentList.Comment item);

        void onDeleteClick(BaseViewHolder holder, CommentList.Comment item);

        void onItemClick(BaseViewHolder holder, CommentList.Comment item);

        void onItemClick(CommentList.Comment item);
    }
}
