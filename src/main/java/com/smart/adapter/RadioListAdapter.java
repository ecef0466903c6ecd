/*
 * Lists LiveProgram entries as radio rows, each with a name, a time, a state label and an earphone
 * icon. A row bound past the highest position seen so far gets an entrance animation from the
 * nineoldandroids-based AnimHelper, which tracks the first and last animated positions. For states
 * 0 and 1 the colour follows the playing flag while the label depends only on the state.
 * changeData sets the playing flag only on the given position and refreshes the rows.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.smart.helpers.AnimHelper;
import com.smart.model.LiveProgram;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class RadioListAdapter extends BaseAdapter{
	private List<LiveProgram> mList;
	/**
	 * Position of the first row that was animated. It is -1 until then and fixed once set.
	 */
	private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far. It starts at 0, so position 0 is never animated.
     */
    private int mLastAnimatedPosition;
    /**
     * Passed unchanged to AnimHelper; this class never updates it, so it stays -1.
     */
    private long mAnimationStartMillis = -1;
	
	private LayoutInflater mInflater;
	private ListView mListView;
	public RadioListAdapter(Context context,List<LiveProgram> list,ListView lv){
		this.mList=list;
		this.mListView = lv;
		this.mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.radio_item, null);
			
			holder.playName = (TextView) convertView.findViewById(R.id.radio_item_title);
			holder.playTime = (TextView) convertView.findViewById(R.id.radio_item_posttime);
			holder.playState = (TextView) convertView.findViewById(R.id.radio_item_time);
			holder.earphone = (ImageView) convertView.findViewById(R.id.radio_item_img);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Only positions beyond the highest one seen are animated; scrolling back up or rebinding
		// a row that was already shown plays no animation.
		if(position > mLastAnimatedPosition){
			if(mFirstAnimatedPosition == -1){
				mFirstAnimatedPosition = position;
			}
			AnimatorSet set = AnimHelper.buildShowAnimatorList(parent, mListView, convertView, mAnimationStartMillis, 
					mLastAnimatedPosition, mFirstAnimatedPosition);
			set.start();
			mLastAnimatedPosition = position;
		}
		
		String status;
		int color;
		LiveProgram live = mList.get(position);
		// For state 0 the label is "回播" and for state 1 it is "直播", whether or not the entry is
		// playing; only the colour differs, red when playing and black otherwise. Other states are
		// grey and ignore the playing flag, with "回播" for state 3 and "等待" for every remaining
		// state.
		if(live.getState()==0){//直播回放
			if(live.isPlaying()){
				color=Color.RED;
				status="回播";
			}else{
				color=Color.BLACK;
				status="回播";
			}
			// Every branch sets the same dark earphone drawable, so the icon does not change with
			// the state.
			holder.earphone.setBackgroundResource(R.drawable.earphone_dark);
		}else if(live.getState()==1){//直播
			if(live.isPlaying()){
				color=Color.RED;
				status="直播";
			}else{
				color=Color.BLACK;
				status="直播";
			}
			holder.earphone.setBackgroundResource(R.drawable.earphone_dark);
		}else {
			if(live.getState()==3){//回播
				status="回播";
			}else{
				status="等待";
			}
			color=Color.GRAY;
			holder.earphone.setBackgroundResource(R.drawable.earphone_dark);
		}
		holder.playName.setTextColor(color);
		holder.playName.setText(live.getName());
		holder.playTime.setTextColor(color);
		// getTime is treated as seconds and scaled to milliseconds; the long literal keeps the
		// product from overflowing int.
		holder.playTime.setText(DateUtil.getDateday(live.getTime()*1000L));
		holder.playState.setTextColor(color);
		holder.playState.setText(status);
		
		// Tags the status view with its row position as a lookup key.
		holder.playState.setTag(position);
		
		return convertView;
	}
	
	/**
	 * Clears the flag on every other playing entry and sets it on pos. For example, if entry 0 is
	 * playing and pos is 2, entry 0 stops and entry 2 plays. A pos outside the list clears every
	 * flag, and notifyDataSetChanged then rebinds the visible rows.
	 */
	public void changeData(int pos){
		for(int i=0;i<mList.size();i++){
			if(mList.get(i).isPlaying()&&i!=pos){
				mList.get(i).setPlaying(false);
			}else if(!mList.get(i).isPlaying()&&i==pos){
				mList.get(i).setPlaying(true);
			}
		}
		this.notifyDataSetChanged();
	}
	
	class Holder{
		  TextView playName,playTime,playState;
		  ImageView earphone;
	  }
}
