/*
 * Binds each Col into a row showing its name and logo, using the same view ids as
 * Phone_ListAdapter but with no number. The logo is loaded through Universal Image Loader with the
 * application's normal options, or replaced by a small placeholder when it is empty.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.songpan.app.MyApplication;
import com.smart.model.Col;
import com.smart.songpan.R;
import com.smart.core.tools.StringUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class Phone_LmAdapter extends SmartBaseAdapter<Col>{
	
	private Context context;
	
	public Phone_LmAdapter(Context context, List<Col> mDatas,int itemLayoutId) {
		super(context, mDatas,itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(SmartViewHolder helper, Col item) {
		helper.setText(R.id.phone_item_title, item.getName());
		// Both branches set the image view, so a recycled row never shows the previous item's
		// logo.
		if(!StringUtil.isEmpty(item.getLogo())){
			ImageLoader.getInstance().displayImage(item.getLogo(), 
					(ImageView)helper.getView(R.id.phone_item_img),
					MyApplication.getInstance().getOptionNormal());
		}else{
			helper.setImageResource(R.id.phone_item_img, R.drawable.default_load_image_fail_small);
		}
	}
}
