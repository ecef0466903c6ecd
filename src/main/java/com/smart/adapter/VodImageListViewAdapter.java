/*
 * Fills each picture-story row from a News item: the title, the view count, and picurl loaded at
 * the large size through ImageUtil.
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

/** Picture stories: the first picture, the title and the views. */
public class VodImageListViewAdapter extends SmartBaseAdapter<News> {

	public VodImageListViewAdapter(Context context, List<News> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, News item) {
		helper.setText(R.id.old_item_title, item.getTitle());
		// E.g. hits 35 gives 阅读 35, with the space.
		helper.setText(R.id.old_item_info, "阅读 " + item.getHits());
		// Uses displayImageLarge, not the normal size that the channel and vote lists use.
		ImageUtil.displayImageLarge(item.getPicurl(), (ImageView) helper.getView(R.id.old_item_img));
	}
}
