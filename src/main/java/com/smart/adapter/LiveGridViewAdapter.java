/*
 * Binds each Live item into a grid cell. It sets the title, sizes the image to a 16:9 box based on
 * half the screen width and loads the picture. It then styles the status label as playing or not
 * playing, depending on whether the item's id equals the id stored through setCurlLiveId. Each
 * status view is tagged with "live_gv_item" plus the item id, which gives every cell's label a
 * lookup key that changeToPlay and changeToNoPlay can be applied to without rebinding the whole
 * grid.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.model.Live;
import com.smart.songpan.R;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * 直播GridView列表适配器
 *
 */
public class LiveGridViewAdapter extends SmartBaseAdapter<Live>{
	/**
	 * Id of the item shown as playing. It is -1 until setCurlLiveId is called, so before then only
	 * an item whose id is -1 would match.
	 */
	private int curLiveId = -1;
	
	private int imgWidth = 0;
	private int imgHeight = 0;
	private RelativeLayout.LayoutParams mParams;

	public LiveGridViewAdapter(Context context, List<Live> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		
		// The image is half the screen width less 15dp. For example, on a 1080px screen where
		// dip2px(15) gives 45, it is 540 - 45 = 495px wide and 9*495/16 = 278px high (integer
		// division).
		imgWidth = DisplayUtil.getScreenWidth(mContext)/2 - DisplayUtil.dip2px(mContext, 15);
		imgHeight = 9*imgWidth/16;
		
		// This single LayoutParams instance is shared by the image view of every cell.
		mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,imgHeight);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void convert(SmartViewHolder helper, Live item) {
		helper.setText(R.id.live_gv_title, item.getTitle());
		
		// Every bind sets one of the two styles, so a recycled cell never keeps the playing look
		// of its previous item.
		if(curLiveId == item.getId()){
			changeToPlay((TextView) helper.getView(R.id.live_gv_status));
		}else{
			changeToNoPlay((TextView) helper.getView(R.id.live_gv_status));
		}
		helper.getView(R.id.live_gv_img).setLayoutParams(mParams);
		ImageUtil.displayImageNormal(item.getPicurl(), (ImageView) helper.getView(R.id.live_gv_img));
		helper.getView(R.id.live_gv_status).setTag("live_gv_item"+item.getId());
	}

	/**
	 * Returns the previously stored id so the caller can restyle that cell. It only changes the
	 * field and redraws nothing itself.
	 */
	public int setCurlLiveId(int liveId) {
		int temp = curLiveId;
		curLiveId = liveId;
		return temp;
	}

	public void changeToPlay(TextView gvStatus) {
		gvStatus.setText("直锟斤拷锟斤拷");
		gvStatus.setBackgroundResource(R.drawable.live_playing_status_bg);
		gvStatus.setTextColor(mContext.getResources().getColor(R.color.pl_primary));
	}
	
	public void changeToNoPlay(TextView gvStatus) {
		gvStatus.setText("锟斤拷锟斤拷");
		gvStatus.setBackgroundResource(R.drawable.live_play_status_bg);
		gvStatus.setTextColor(mContext.getResources().getColor(R.color.deep_gray));
	}
}
