/*
 * Fills each BaoLiao row: the title in the name slot, the description as the text, the post time,
 * a view count and the avatar. Rows are reused by SmartBaseAdapter, so every field is set on each
 * call.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.core.tools.StringUtil;
import com.smart.model.BaoLiao;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/** Report rows: the reporter's avatar and name, the text, the time and the views. */
public class TalkAboutListViewAdapter extends SmartBaseAdapter<BaoLiao> {

	public TalkAboutListViewAdapter(Context context, List<BaoLiao> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, BaoLiao item) {
		helper.setText(R.id.talkabout_item_name, item.getTitle());
		helper.setText(R.id.talkabout_item_content, item.getDescription());
		helper.setText(R.id.talkabout_item_time, item.getPosttime());
		// E.g. hits 12 gives 浏览12次.
		helper.setText(R.id.talkabout_item_hits, "浏览" + item.getHits() + "次");
		// An empty icon falls back to the default avatar, which also clears the image of a reused
		// row.
		if (!StringUtil.isEmpty(item.getIcon())) {
			ImageLoader.getInstance().displayImage(item.getIcon(), (ImageView) helper.getView(R.id.talkabout_item_head),
					MyApplication.getInstance().getOption());
		} else {
			helper.setImageResource(R.id.talkabout_item_head, R.drawable.user_gender_boy);
		}
	}
}
