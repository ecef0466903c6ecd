/*
 * Shows programme entries in a ListView with a title, a time and a state label, coloured by each
 * entry's state and playing flag. Rows get a show animation the first time they scroll in from
 * below. changeData sets the playing flag that getView reads. The animation fields persist across
 * getView calls.
 */
package com.smart.songpan.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.songpan.R;

import java.util.List;

/**
 * 电台播放列表 adapter
 *
 * @ClassName: RadioPlayerListViewAdapter
 */
public class RadioPlayerListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ProgramInfoList.LiveProgram> mList;

    private int mFirstAnimatedPosition = -1;// 第一个部分动画视图的位置
    /**
     * Never set after construction, so AnimHelper always receives -1.
     */
    @SuppressWarnings("unused")
    private long mAnimationStartMillis = -1;// 动画开始时间
    private int mLastAnimatedPosition;// 动画视图上一次的位置

    private ListView mListView;

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {
        mList = list;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves only the entry at position flagged as playing, writing just the flags that differ; an
     * out-of-range position clears them all. The redraw replays no animation, because every
     * visible row is at or below mLastAnimatedPosition.
     */
    public void changeData(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != position) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == position) {
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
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
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.programNameText = (TextView) convertView.findViewById(R.id.play_program_name);
            holder.playTimeText = (TextView) convertView.findViewById(R.id.play_time);
            holder.playStateText = (TextView) convertView.findViewById(R.id.play_state);
            holder.bestFlagImage = (ImageView) convertView.findViewById(R.id.radio_best);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // mLastAnimatedPosition starts at 0, so row 0 is never animated. With rows 0 to 5 on
        // screen, row 1 sets mFirstAnimatedPosition to 1, rows 1 to 5 animate, and the field ends
        // at 5. Scrolling back to row 3 does not animate it again.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }

            AnimHelper.buildShowAnimatorList(parent, mListView, convertView,
                    mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();

            mLastAnimatedPosition = position;
        }

        // Gray stays for any state other than 0 and 1.
        int textColor = Color.GRAY;

        ProgramInfoList.LiveProgram liveProgram = mList.get(position);
        String state = "回播";

        // States 0 and 1 use #f7b94b while playing and white otherwise. State 0 is labelled
        // "回播"/"正在回播" and state 1 "直播"/"正在直播". State 3 keeps gray "回播", and any other state shows
        // gray "等待".
        if (liveProgram.getState() == 0) {
            if (liveProgram.isPlaying()) {
                textColor = Color.parseColor("#f7b94b");
                state = "正在回播";
            } else {
                textColor = Color.parseColor("#ffffff");
            }

            // Every branch sets the flag's visibility, because a recycled row may still show it
            // from a state-1 entry.
            holder.bestFlagImage.setVisibility(View.INVISIBLE);
        } else if (liveProgram.getState() == 1) {
            if (liveProgram.isPlaying()) {
                textColor = Color.parseColor("#f7b94b");
                state = "正在直播";
            } else {
                textColor = Color.parseColor("#ffffff");
                state = "直播";
            }

            holder.bestFlagImage.setVisibility(View.VISIBLE);
        } else if (liveProgram.getState() != 3) {
            state = "等待";
            holder.bestFlagImage.setVisibility(View.INVISIBLE);
        } else {
            holder.bestFlagImage.setVisibility(View.INVISIBLE);
        }

        holder.programNameText.setTextColor(textColor);
        holder.programNameText.setText(liveProgram.getTitle());
        holder.playTimeText.setText(liveProgram.getTime());
        holder.playStateText.setTextColor(textColor);
        holder.playStateText.setText(state);
        // Rewritten on every bind so a recycled view carries its current row position.
        holder.playStateText.setTag(position);

        return convertView;
    }

    /**
     * Caches a row's child views, found once per inflated row and kept in its tag.
     */
    public class Holder {
        public TextView programNameText;
        public TextView playTimeText;
        public TextView playStateText;

        /**
         * 推荐标示
         */
        public ImageView bestFlagImage;
    }

}
