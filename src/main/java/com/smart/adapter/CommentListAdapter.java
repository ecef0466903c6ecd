/*
 * Binds each Comment to a reused list row through SmartBaseAdapter's convert hook: username, post
 * time and content as text, and the avatar loaded through Universal Image Loader.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.core.tools.StringUtil;
import com.smart.model.Comment;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/** Comment rows: avatar, name, time and text. */
public class CommentListAdapter extends SmartBaseAdapter<Comment> {

	public CommentListAdapter(Context context, List<Comment> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, Comment item) {
		helper.setText(R.id.comment_item_name, item.getUsername());
		helper.setText(R.id.comment_item_time, item.getPosttime());
		helper.setText(R.id.comment_item_content, item.getContent());
		// With an icon URL, the shared display options from MyApplication load it. An empty icon
		// gets the default avatar drawable, which also replaces any image left over from a reused
		// row.
		if (!StringUtil.isEmpty(item.getIcon())) {
			ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) helper.getView(R.id.comment_item_head),
					MyApplication.getInstance().getOption());
		} else {
			helper.setImageResource(R.id.comment_item_head, R.drawable.user_gender_boy);
		}
	}
}
