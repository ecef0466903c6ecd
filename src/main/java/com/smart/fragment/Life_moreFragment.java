/*
 * Shows a grid of News items fetched for one column id (lmid) and opens an item when it is tapped.
 * onCreateView builds the grid and its adapter once, then calls getData on every view creation.
 * getData requests the list asynchronously and, on status 1, refills mListData, the same list the
 * adapter reads, then refreshes the grid. A tapped item of type 99 opens InformationActivity with
 * its jump value parsed as an int; any other type opens ShowWapActivity with the jump value passed
 * as a string.
 */
package com.smart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.News;
import com.smart.model.Result;
import com.smart.songpan.InformationActivity;
import com.smart.songpan.R;
import com.smart.utils.ImageUtil;
import com.smart.core.widget.SmartGridView;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Life_moreFragment extends SmartFragment {
	private SmartGridView mySmartGridView;
	private BinMingGridViewAdapter mGVAdapter;
	/**
	 * The adapter holds this same list object, so it is only cleared and refilled in place;
	 * assigning a new list would leave the grid showing the old one.
	 */
	private List<News> mListData = new ArrayList<News>();
	/**
	 * Sent as the lmid query value; it stays -1 unless setLmid is called before the view is
	 * created.
	 */
	private int lmid = -1;

	public int getLmid() {
		return lmid;
	}

	public void setLmid(int lmid) {
		this.lmid = lmid;
	}

	/**
	 * Left empty because fetching is done by getData, which onCreateView calls.
	 */
	@Override
	protected void startGetData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view, adapter and click listener are built only once; later calls reuse the cached
		// root view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.life_more_layout, null);
			mySmartGridView = (SmartGridView) mRootView
					.findViewById(R.id.bianming_gridview);
			mGVAdapter = new BinMingGridViewAdapter(getActivity(), mListData);
			mySmartGridView.setAdapter(mGVAdapter);
			mySmartGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// For type 99 the jump value is read as a number; a non-numeric value reaches
					// the activity as -1 through parseInt.
					if (mListData.get(position).getType() == 99) {
						Intent intent = new Intent();
						intent.setClass(getContext(),
								InformationActivity.class);
						intent.putExtra("send_title", mListData.get(
								position).getTitle());
						intent.putExtra("send_int", parseInt(mListData.get(
								position).getJumpurl()));
						intent.putExtra("send_string", "EmergencyBroadcasting");
						getContext().startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(getContext(),
								ShowWapActivity.class);
						intent.putExtra("send_string",
								mListData.get(position).getJumpurl());
						intent.putExtra("send_title",
								mListData.get(position).getTitle());
						getContext().startActivity(intent);
					}
				}
			});
		}
		// Runs on every onCreateView, including when the root view was reused, so each new view
		// reloads the list.
		getData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Turns a decimal string into an int, falling back to -1 when it is null, not a number or out
	 * of int range, e.g. "12" gives 12 while "12a" and "99999999999" give -1.
	 */
	public int parseInt(String str) {
		int result = -1;
		try {
			result = Integer.parseInt(str);
		} catch (NumberFormatException e) {

		}
		return result;
	}

	private void getData() {
		// The dialog is hidden on both outcomes: in onError and at the end of onResponse.
		showProgressDialog();
		OkHttpClientManager.getAsyn(
				"http://www.tvportal.example/do/myapi/xwlist.php" + "?lmid=" + lmid,
				new OkHttpClientManager.ResultCallback<Result<News>>() {
					@Override
					public void onError(Request request, Exception e) {
						ToastHelper.showToastShort(R.string.netword_error);
						hideProgressDialog();
					}

					@Override
					public void onResponse(Result<News> response) {
						if (response != null) {
							// Only status 1 counts as success; any other status, or a null
							// response, keeps the current list and shows a data error.
							if (response.getStatus() == 1) {
								mListData.clear();
								mListData.addAll(response.getList());
								mGVAdapter.notifyDataSetChanged();
							} else {
								ToastHelper.showToastShort(R.string.data_error);
							}
						} else {
							ToastHelper.showToastShort(R.string.data_error);
						}

						hideProgressDialog();
					}
				});

	}

	/**
	 * Reads from the list passed to its constructor, here mListData itself, so new data appears
	 * after notifyDataSetChanged.
	 */
	public class BinMingGridViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<News> mList;
		private DisplayImageOptions options = // 图片浏览界面显示配置
		new DisplayImageOptions.Builder().cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build();

		public BinMingGridViewAdapter(Context paramContext, List<News> paramList) {
			this.mContext = paramContext;
			this.mList = paramList;
		}

		@Override
		public int getCount() {
			return this.mList.size();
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
			ViewHolder mHolder;
			// Rows are recycled: a new row inflates the layout and keeps its holder in the view
			// tag, and a reused row takes the holder back from the tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bianming_gv_item, null);
				mHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.bianming_gv_img);
				mHolder.mTextView = (TextView) convertView
						.findViewById(R.id.bianming_gv_textview);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.mTextView.setText(mList.get(position).getTitle());
			// A null picture URL is swapped for an empty string, so every row, recycled ones
			// included, still goes through displayImage with the same fallback drawable.
			if (mList.get(position).getPicurl() != null) {
				ImageUtil.displayImage(mList.get(position).getPicurl(),
						mHolder.mImageView,
						R.drawable.default_load_image_fail_normal, options);
			} else {
				ImageUtil.displayImage("", mHolder.mImageView,
						R.drawable.default_load_image_fail_normal, options);
			}

			return convertView;
		}

		class ViewHolder {
			TextView mTextView;
			ImageView mImageView;
		}
	}

}
