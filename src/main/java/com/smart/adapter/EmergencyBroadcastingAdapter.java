/*
 * Fills each recorded-broadcast row from a News item: the title, and the posttime passed through
 * DateUtil.getSubTime.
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

/** Recorded emergency broadcasts: title and time. */
public class EmergencyBroadcastingAdapter extends SmartBaseAdapter<News> {

	public EmergencyBroadcastingAdapter(Context context, List<News> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, News item) {
		helper.setText(R.id.old_item_title, item.getTitle());
		// getSubTime receives the raw posttime string exactly as the item holds it.
		helper.setText(R.id.old_item_info, DateUtil.getSubTime(item.getPosttime()));
		// The same fixed drawable goes on every row; the item's own picture is never loaded here.
		helper.setImageResource(R.id.old_item_img, R.drawable.default_load_image_fail_normal);
	}
}
