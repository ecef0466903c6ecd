/*
 * Builds the fixed menu grid below the home page carousel from two resource arrays. Labels come
 * from homepage_grid_strs and drawables from homepage_grid_imgs, matched by index, and the cell
 * count follows the label array. Each bind rebinds a recycled cell and sets a click listener on
 * its image. The listener routes by position: positions 0 and 7 open InformationActivity, 1 sends
 * a broadcast, 2 to 6 open SubActivity, and any other position does nothing.
 */
package com.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.songpan.SubActivity;

import java.util.Arrays;
import java.util.List;

/**首页轮滚下方 Gridview 适配器 
 */
public class HomePageGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mListStr;
	/**
	 * Kept for the adapter's lifetime so getView can read a drawable per position. It needs at
	 * least as many entries as mListStr, because getView reads it at every counted position.
	 */
	private TypedArray imgs;
	class ViewHolder{
		ImageView mImageView;
		TextView mTextView;
	}
	public HomePageGridViewAdapter(Context context) {
    mContext=context;
    // Arrays.asList returns a fixed-size list, so the grid's item count is set once here.
    mListStr=Arrays.asList(mContext.getResources().getStringArray(R.array.homepage_grid_strs));
    imgs=mContext.getResources().obtainTypedArray(R.array.homepage_grid_imgs);
	}

	@Override
	public int getCount() {
		return mListStr.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View converView, ViewGroup group) {
		ViewHolder mHolder;
		if (converView==null) {
			mHolder=new ViewHolder();
			converView=LayoutInflater.from(mContext).inflate(R.layout.homepage_gv_item, null);
			mHolder.mImageView=(ImageView) converView.findViewById(R.id.gv_img);
			mHolder.mTextView=(TextView) converView.findViewById(R.id.gv_textview);
			converView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) converView.getTag();
		}
		mHolder.mImageView.setImageDrawable(imgs.getDrawable(pos));
		mHolder.mTextView.setText(mListStr.get(pos));
		// Only the image is clickable, not the whole cell. The listener is set on every bind so a
		// recycled cell routes by its new position.
		mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The cases are tied to the order of the resource arrays. Reordering either array
				// changes where each cell leads.
				switch (pos) {
				case 0:
					intent.setClass(mContext, InformationActivity.class);
					intent.putExtra("send_title", "图文资讯");
					intent.putExtra("send_int", 139);
					// The two InformationActivity cases differ in their category id and source
					// tag: 139 with "homepage" here, and 244 with "news_app" in case 7.
					intent.putExtra("send_string", "homepage");
					mContext.startActivity(intent);
					break;
				case 1:
					// Case 1 starts no activity. It broadcasts this action with send_int 1, so the
					// action string has to match a receiver's filter exactly.
					Intent headlineIntent=new Intent("com.smatrt.songpan.bc.homepage_turn_on");
					headlineIntent.putExtra("send_int", 1);
					mContext.sendBroadcast(headlineIntent);
					
					break;
				case 2:
					intent.setClass(mContext, SubActivity.class);
					intent.putExtra("send_title", "节目点播");
					intent.putExtra("send_string", "节目点播");
					// Among the SubActivity cases only case 2 adds send_int (120). Cases 3 to 6
					// leave that extra absent.
					intent.putExtra("send_int", 120);
					mContext.startActivity(intent);
					break;
				case 3:
					intent.setClass(mContext, SubActivity.class);
					intent.putExtra("send_title", "畅游松州");
					intent.putExtra("send_string", "畅游松州");
					mContext.startActivity(intent);
					break;
				case 4:
					intent.setClass(mContext, SubActivity.class);
					intent.putExtra("send_title", "生活服务");
					intent.putExtra("send_string", "生活服务");
					mContext.startActivity(intent);
					break;
				case 5:
					intent.setClass(mContext, SubActivity.class);
					intent.putExtra("send_title", "票务预订");
					intent.putExtra("send_string", "票务预订");
					mContext.startActivity(intent);
					break;
				case 6:
					intent.setClass(mContext, SubActivity.class);
					intent.putExtra("send_title","艺术松州");
					intent.putExtra("send_string","艺术松州");
					mContext.startActivity(intent);
					break;
				case 7:
					intent.setClass(mContext, InformationActivity.class);
					intent.putExtra("send_title", "政企直通");
					intent.putExtra("send_int", 244);
					intent.putExtra("send_string", "news_app");
					mContext.startActivity(intent);
					break;

				default:
					break;
				}			
			}
		});
		return converView;
	}

}
