/*
 * Fills activity-list rows through SmartBaseAdapter, which is given the row layout id and calls
 * convert once per Col. Each row shows the Col name and its logo. The image is resized on every
 * bind to the screen width minus 40, with a height of 3/8 of that.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.model.Col;
import com.smart.songpan.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**活动页面适配器
 */

public class HuoDongAdapter extends SmartBaseAdapter<Col> {

	private Context context;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).build();
	public HuoDongAdapter(Context context, List<Col> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.context=context;
	}

	@Override
	public void convert(SmartViewHolder helper, Col item) {
		if(item!=null){
				
			helper.setText(R.id.hd_title, item.getName());
			// Example: a screen width of 1080 gives width 1040. The integer division 1040/8 is
			// 130, times 3 gives a height of 390. The division happens first, so any remainder
			// from /8 is dropped.
			int width = DisplayUtil.getScreenWidth(context) - 40 ;
			// A new RelativeLayout.LayoutParams replaces whatever the XML set, so margins and
			// layout rules from the layout file are lost. The image is expected to sit in a
			// RelativeLayout.
			helper.getView(R.id.hd_img).setLayoutParams(new RelativeLayout.LayoutParams(width, width/8*3));
			// A null logo becomes an empty string; both branches use the long default drawable.
			if(item.getLogo()!=null){
				ImageUtil.displayImage(item.getLogo(), (ImageView)helper.getView(R.id.hd_img),
						R.drawable.default_load_image_long, options);
			}else {
				ImageUtil.displayImage("", (ImageView)helper.getView(R.id.hd_img),
						R.drawable.default_load_image_long, options);
			}
		}
	}	
}
