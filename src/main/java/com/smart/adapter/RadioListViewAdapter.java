/*
 * Lists channels and marks the one whose id equals playingId with a red title and a playing label;
 * every other row gets a black title and an empty label.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.model.Live;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/** Channels (live TV or radio): picture and title; the one playing (changeData) is marked. */
public class RadioListViewAdapter extends SmartBaseAdapter<Live> {
	/**
	 * -1 means nothing is playing, so no row matches as long as no channel has id -1.
	 */
	private int playingId = -1;

	public RadioListViewAdapter(Context context, List<Live> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	/** The channel id now playing. */
	public void changeData(int id) {
		playingId = id;
		// Redraws every row, since both the old playing row and the new one change.
		notifyDataSetChanged();
	}

	/** Nothing playing. */
	public void changeData() {
		changeData(-1);
	}

	@Override
	public void convert(SmartViewHolder helper, Live item) {
		// Both the label and the title color are set on every call, so a reused row never keeps
		// the previous row's red title.
		boolean playing = item.getId() == playingId;
		helper.setText(R.id.old_item_title, item.getTitle());
		helper.setText(R.id.old_item_info, playing ? "正在播放" : "");
		((TextView) helper.getView(R.id.old_item_title)).setTextColor(playing ? Color.parseColor("#D32F2F") : Color.BLACK);
		ImageUtil.displayImageNormal(item.getPicurl(), (ImageView) helper.getView(R.id.old_item_img));
	}
}
