/*
 * Builds a home page list. Row 0 is a header inflated from the first-part layout, and row n (n ≥
 * 1) shows section n-1 of mListData as a title, a "more" link and a vertical stack of sub-item
 * rows. The stack is inflated once per view: a small-item row for sub-item 0 followed by a
 * divider, then a picture row for each later sub-item. Text and images are rebound on every
 * getView. Clicking "more" opens an information or vote screen, chosen by the section type.
 * Clicking a sub-item row copies it into a News object and opens the detail screen.
 */
package com.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.activity.VoteActivity;
import com.smart.model.HomePageItem;
import com.smart.model.HomePageSubItem;
import com.smart.model.News;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class News_smallAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context mContext;
	private List<HomePageItem> mListData;
	private int mHeight = 0;

	public News_smallAdapter(Context context,List<HomePageItem> listData){
		this.mContext = context; 
		this.mListData = listData;
		new HomePageGridViewAdapter(context);
		int win_width = DisplayUtil.getScreenWidth(context);
		mHeight = 9 * win_width/16;
	}
	
	@Override
	public int getCount() {
		// One extra row holds the header at position 0, so section i appears at position i+1.
		return mListData.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderFirst holderFirst = null;
		ViewHolderSecond holderSecond = null;
		// For the first 30 positions the type equals the position, so 0 means the header and any
		// other value means a section row.
		int type = getItemViewType(position);
		if (convertView == null) {
			// The header is only inflated; its holder has no fields and nothing is bound to it
			// later.
			if (type == 0) {
				holderFirst = new ViewHolderFirst();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.homepage_first_part, null);
				
				convertView.setTag(holderFirst);
				
			} else {
				holderSecond = new ViewHolderSecond();
				holderSecond.mListItem = new ArrayList<View>();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.homepage_second_part, null);
				
				holderSecond.title = (TextView) convertView.findViewById(R.id.second_part_title);
				
				holderSecond.mLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.second_part_small_item);
				
				holderSecond.more = (TextView) convertView.findViewById(R.id.second_part_more);
				// The listener captures the position at inflation time. Because a view below
				// position 30 is only reused for that same position, position-1 still indexes this
				// view's section. Type 1 opens InformationActivity and any other type opens
				// VoteActivity; both receive the section name and id.
				holderSecond.more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if(mListData.get(position-1).getType()==1){
							intent.setClass(mContext, InformationActivity.class);
						}else{
							intent.setClass(mContext, VoteActivity.class);
						}
						intent.putExtra("send_string", mListData.get(position-1).getName());
						intent.putExtra("send_int", mListData.get(position-1).getId());
						mContext.startActivity(intent);
					}
				});
				
				convertView.setTag(holderSecond);

				// Rows are created only when the view is first built, one per sub-item present at
				// that moment.
				for (int i = 0; i < mListData.get(position-1).getListdata().size(); i++) {
					final int i1 = i;
					if (i1 == 0) {
						View view = LayoutInflater.from(mContext).inflate(R.layout.homepage_samll_item, null);
						// The view id holds the sub-item index and the tag holds the section
						// index; onClick reads both to find the item.
						view.setId(i1);
						view.setTag(position-1);
						view.setOnClickListener(this);
						TextView view1 = (TextView) view.findViewById(R.id.views_news);
						holderSecond.mLinearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						holderSecond.mListItem.add(view);
						
						// The 1px divider goes into the layout but not into mListItem, so
						// mListItem indices keep matching sub-item indices.
						holderSecond.mLinearLayout.addView(LayoutInflater.from(mContext).inflate(R.layout.dividing_line, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
					} else {
						View view = LayoutInflater.from(mContext).inflate(R.layout.homepage_pic_item, null);
						view.setId(i1);
						view.setTag(position-1);
						view.setOnClickListener(this);
						holderSecond.mLinearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						holderSecond.mListItem.add(view);
					}
				}
			}
		} else {
			if (type == 0) {
				// 复用第一部分(大)
				holderFirst = (ViewHolderFirst) convertView.getTag();
			} else {
				holderSecond = (ViewHolderSecond) convertView.getTag();
			}
		}

		// Binding runs on every getView, so updated section data reaches rows that were built
		// earlier.
		if (type != 0) {
			holderSecond.title.setText(mListData.get(position-1).getName());
			for (int i = 0; i < holderSecond.mListItem.size(); i++) {
				// Rows beyond the section's current sub-items are hidden and not bound, so no stale row can be tapped.
				boolean shown = i < mListData.get(position - 1).getListdata().size();
				holderSecond.mListItem.get(i).setVisibility(shown ? View.VISIBLE : View.GONE);
				if (!shown) continue;
				// A sub-item with pictures fills row 0 with its first picture, title, time, hit
				// count ("阅读量:" prefix) and description; later rows with pictures get only their
				// title. A sub-item without pictures gets an empty image path, its title and its
				// hits.
				if(mListData.get(position - 1).getListdata().get(i).getPic().size()>0){
					if(i==0){
						ImageUtil.displayImageLarge(mListData.get(position - 1).getListdata().get(i).getPic().get(0),
								(ImageView)holderSecond.mListItem.get(i).findViewById(R.id.homepage_sub_item_img));
						
						((TextView)holderSecond.mListItem.get(i).findViewById(R.id.homepage_sub_item_title)).setText(mListData.get(position - 1).getListdata().get(i).getTitle());
						((TextView)holderSecond.mListItem.get(i).findViewById(R.id.item_posttime)).setText(DateUtil.getSubTime(mListData.get(position - 1).getListdata().get(i).getPosttime()));
						((TextView)holderSecond.mListItem.get(i).findViewById(R.id.views_news)).setText("阅读量:"+mListData.get(position - 1).getListdata().get(i).getHits());
						((TextView)holderSecond.mListItem.get(i).findViewById(R.id.item_description)).setText(mListData.get(position - 1).getListdata().get(i).getDescription());
						// Shows the video marker when the sub-item has a non-null, non-empty
						// vodid.
						if(mListData.get(position - 1).getListdata().get(i).getVodid()!=null&&mListData.get(position - 1).getListdata().get(i).getVodid().length()>0){
							holderSecond.mListItem.get(i).findViewById(R.id.common_item_image_video_bg).setVisibility(View.VISIBLE);
						}
					}else{
						((TextView)holderSecond.mListItem.get(i).findViewById(R.id.homepage_top_title)).setText(mListData.get(position - 1).getListdata().get(i).getTitle());
					}
				}else{
					ImageUtil.displayImageLarge("", 
							(ImageView)holderSecond.mListItem.get(i).findViewById(R.id.homepage_sub_item_img));
					((TextView)holderSecond.mListItem.get(i).findViewById(R.id.homepage_sub_item_title)).setText(mListData.get(position - 1).getListdata().get(i).getTitle());
					((TextView)holderSecond.mListItem.get(i).findViewById(R.id.views_news)).setText(mListData.get(position - 1).getListdata().get(i).getHits());
				}
			}
		}

		return convertView;
	}
	
	/**
	 * Each position below getViewTypeCount (30) is its own view type, so convertView is only ever
	 * the view built for that same position. Later positions are not recycled.
	 */
	@Override
	public int getItemViewType(int position) {
		// Positions from 30 upward return IGNORE_ITEM_VIEW_TYPE, so they never share a recycled
		// view with earlier positions.
		return position < getViewTypeCount() ? position : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 30;
	}

	@Override
	public void onClick(View v) {
		// Reads the sub-item index from the view id and the section index from the tag set when
		// the row was inflated.
		int index = v.getId();
		startToShowContent(mListData.get((Integer) v.getTag()).getListdata().get(index));
		
	}
	
	/**
	 * Copies the aid, pictures, title, vodid and post time into a News object. It passes that
	 * object serialized under "send_object" and its id separately under "send_int".
	 */
	private void startToShowContent(HomePageSubItem homePageSubItem) {
		News vo = new News();
		vo.setId(homePageSubItem.getAid());
		vo.setPic(homePageSubItem.getPic());
		vo.setTitle(homePageSubItem.getTitle());
		vo.setVodid(homePageSubItem.getVodid());
		vo.setPosttime(homePageSubItem.getPosttime());
		
		Intent intent = new Intent(mContext, NewsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("send_object", vo);
		intent.putExtra("send_int", vo.getId());
		intent.putExtras(bundle);
		
		mContext.startActivity(intent);
	}

	class ViewHolderFirst {
		
	}

	/**
	 * 第二部分 组件
	 */
	class ViewHolderSecond {
		LinearLayout mLinearLayout;
		TextView title;
		TextView more;
		List<View> mListItem;
	}
}
