/*
 * Binds each PhoneNumber into a row showing its name, number and logo. The logo is loaded through
 * Universal Image Loader with the application's normal display options. An empty logo falls back
 * to a small placeholder drawable instead.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.songpan.app.MyApplication;
import com.smart.model.PhoneNumber;
import com.smart.songpan.R;
import com.smart.core.tools.StringUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class Phone_ListAdapter extends SmartBaseAdapter<PhoneNumber>{
	
	private Context context;
	
	public Phone_ListAdapter(Context context, List<PhoneNumber> mDatas,int itemLayoutId) {
		super(context, mDatas,itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(SmartViewHolder helper, PhoneNumber item) {
		helper.setText(R.id.phone_item_title, item.getName());
		// Concatenating with "" turns the phone value into its String form; for example, a numeric
		// value becomes its decimal text.
		helper.setText(R.id.phone_item_number, item.getPhone()+"");
		// Both branches set the image view, so a recycled row never keeps the previous item's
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
