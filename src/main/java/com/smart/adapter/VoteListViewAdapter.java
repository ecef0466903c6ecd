/*
 * Fills each vote or sign-up row from a News item: the title, a kind label taken from ifvote, and
 * picurl at the normal size.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.smart.core.tools.DateUtil;
import com.smart.model.News;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/** Votes and sign-ups: picture, title and whether it is a vote (ifvote 1) or a sign-up (2). */
public class VoteListViewAdapter extends SmartBaseAdapter<News> {

	public VoteListViewAdapter(Context context, List<News> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, News item) {
		helper.setText(R.id.old_item_title, item.getTitle());
		// ifvote 1 labels a vote and 2 a sign-up; any other value, e.g. 0, leaves the label empty.
		helper.setText(R.id.old_item_info, item.getIfvote() == 1 ? "投票" : item.getIfvote() == 2 ? "报名" : "");
		ImageUtil.displayImageNormal(item.getPicurl(), (ImageView) helper.getView(R.id.old_item_img));
	}
}
