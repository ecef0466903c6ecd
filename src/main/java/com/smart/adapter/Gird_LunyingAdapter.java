/*
 * Binds a list of News items into grid cells that show a title, an author, a read count and a
 * picture. getView inflates lunying_gv_item only when no recycled view is given, caches the four
 * child views in a ViewHolder stored as the view's tag, and on every call rebinds them from mList
 * at the requested position.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.model.News;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;

import java.util.List;

/**录影列表页面适配器
 */

public class Gird_LunyingAdapter extends BaseAdapter {
	private List<News> mList;
	private Context mContext;
	class ViewHolder{
		ImageView mImageView;
		TextView mTextView,auther,hits;
	}
	
 	/**
 	 * One options object is shared by every image load: memory caching is off and disk caching is
 	 * on.
 	 */
 	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).build();

	public Gird_LunyingAdapter(Context context,List<News> mlist) {
         mContext=context;
         mList=mlist;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertview means the list has no cell to recycle. The layout is inflated and its
		// children are looked up once; later calls skip findViewById by reading the holder back
		// from the tag.
		if (convertview == null) {
			mHolder=new ViewHolder();
			convertview=LayoutInflater.from(mContext).inflate(R.layout.lunying_gv_item, null);
			mHolder.mImageView=(ImageView) convertview.findViewById(R.id.lueying_lm_img);
			mHolder.mTextView=(TextView) convertview.findViewById(R.id.lueying_lm_title);
			mHolder.auther=(TextView) convertview.findViewById(R.id.lueying_title);
			mHolder.hits=(TextView) convertview.findViewById(R.id.vod_lm_look);
			convertview.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertview.getTag();
		}
		mHolder.mTextView.setText(mList.get(position).getTitle());
		mHolder.auther.setText(mList.get(position).getAuthor());
		mHolder.hits.setText("阅读量:"+mList.get(position).getHits());
		// Both branches use the same fail drawable and options. A null picture URL is swapped for
		// an empty string, so ImageUtil never receives null.
		if(mList.get(position).getPicurl()!=null){
			ImageUtil.displayImage(mList.get(position).getPicurl(), mHolder.mImageView,
					R.drawable.default_load_image_fail_normal, options);
		}else {
			ImageUtil.displayImage("", mHolder.mImageView,
					R.drawable.default_load_image_fail_normal, options);
		}
	     

		return convertview;
	}

}
