/*
 * Subclasses CommentAdapter_News and changes only the listener type, whose image callback has a
 * default. A caller's listener then implements just the delete callback and the two onItemClick
 * callbacks. Row filling and tap routing are inherited unchanged.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.app.MyApplication;

import java.util.List;

/**
 * 评论列表适配器 (video comments of the new-year pages): one comment per row of the caller's layout
 * (item_comment), shown whole as CommentAdapter_News shows it. A tap on the likes goes to
 * MyItemClickListener.onItemClick(holder, comment), on the replies to onItemClick(comment), on 删除 to
 * onDeleteClick; a tap on a picture opens the picture viewer.
 */
public class CommentAdapter extends CommentAdapter_News {

    public CommentAdapter(Context context, @LayoutRes int layoutResId, List<CommentList.Comment> data,
                          MyItemClickListener listener) {
        super(context, layoutResId, data, listener);
    }

    public interface MyItemClickListener extends CommentAdapter_News.MyItemClickListener {
        @Override
        default void onImgClick(CommentList.Comment item) {
            // Started from the application instance rather than an activity; index 0 opens the
            // comment's first image.
            ScanPictureActivity.startActivity(MyApplication.getInstance(), item.getImgs(), 0);
        }
    }
}
