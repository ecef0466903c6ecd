/*
 * Shows a list of LiveProgram entries, each row with a name, a time and a status label whose text
 * and colour come from the program's state and playing flag. A row bound at a position past the
 * highest one already shown gets an entrance animation built by AnimHelper, which tracks the first
 * and last animated positions. changeData sets the playing flag only on the given position and
 * refreshes the list, so getView runs again and recolours the rows.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.animation.AnimatorSet;

import com.smart.core.tools.AnimHelper;
import com.smart.model.LiveProgram;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class LivePlayerListViewAdapter extends BaseAdapter{
	private List<LiveProgram> mList;
	/**
	 * Position of the first row that was animated. It is -1 until then and fixed once set.
	 */
	private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far. It starts at 0, so position 0 itself is never animated.
     */
    private int mLastAnimatedPosition;
    /**
     * Passed unchanged to AnimHelper; this class never updates it, so it stays -1.
     */
    private long mAnimationStartMillis = -1;
	
	private LayoutInflater mInflater;
	private ListView mListView;
	public LivePlayerListViewAdapter(Context context,List<LiveProgram> list,ListView lv){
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
			convertView = mInflater.inflate(R.layout.live_player_list_item, null);
			holder.playName = (TextView) convertView.findViewById(R.id.play_program_name);
			holder.playTime = (TextView) convertView.findViewById(R.id.play_time);
			holder.playState = (TextView) convertView.findViewById(R.id.play_state);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Only positions beyond the highest one seen are animated, so scrolling back up or
		// rebinding a row that was already shown plays no animation.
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
		// States 0 and 1 are red while playing and black otherwise, with a "正在" prefix on the
		// label when playing. Any other state is grey and ignores the playing flag: state 3 reads
		// "回播" and every remaining state reads "等待".
		if(live.getState()==0){//直播回放
			if(live.isPlaying()){
				color=Color.RED;
				status="正在回播";
			}else{
				color=Color.BLACK;
				status="回播";
			}
		}else if(live.getState()==1){//直播
			if(live.isPlaying()){
				color=Color.RED;
				status="正在直播";
			}else{
				color=Color.BLACK;
				status="直播";
			}
		}else {
			if(live.getState()==3){//回播
				status="回播";
			}else{
				status="等待";
			}
			color=Color.GRAY;
		}
		holder.playName.setTextColor(color);
		holder.playName.setText(live.getName());
		holder.playTime.setTextColor(color);
		// getTime is treated as seconds and scaled to milliseconds. The long literal makes the
		// product a long, so large second counts do not overflow int.
		holder.playTime.setText(DateUtil.getDateday(live.getTime()*1000L));
		holder.playState.setTextColor(color);
		holder.playState.setText(status);
		
		// Tags the status view with its row position as a lookup key.
		holder.playState.setTag(position);
		
		return convertView;
	}
	
	/**
	 * Clears the flag on every other playing entry and sets it on pos. For example, if entry 1 is
	 * playing and pos is 3, entry 1 becomes not playing and entry 3 becomes playing. A pos outside
	 * the list just clears every flag.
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
	  }

}
