/*
 * Builds a row of tabs and a ViewPager from a column list fetched from getUrl(), with one page for
 * each column. onCreateView inflates the layout only once and keeps it in mRootView. startGetData
 * fetches the columns asynchronously, tagged with this fragment so that onDestroy can cancel the
 * request. A good answer replaces mListCol and calls showTabs, which rebuilds the tabs and sets a
 * new adapter whose pages come from the subclass's getFragment(column id). A tab click moves the
 * pager, and a page change recolours the tabs through select, so the two stay in step.
 */
package com.smart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Col;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' column tabs: the columns of getUrl(), colNum tabs to a screen's width, one
 * getFragment(column id) a page.
 */
public abstract class ColFragment<T extends Fragment> extends SmartFragment {
	/**
	 * Sets how many tabs share one screen width: with 4 tabs on a 1080-pixel screen, each tab is
	 * 270 pixels wide. showTabs reads this value, so set it before the columns arrive.
	 */
	private int colNum = 4;
	private final List<Col> mListCol = new ArrayList<Col>();
	private LinearLayout mTabs;
	private ViewPager mViewPager;

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	protected abstract String getUrl();

	protected abstract T getFragment(int paramId);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.col_fragment_layout, null);
			mTabs = (LinearLayout) mRootView.findViewById(R.id.col_tabs);
			mViewPager = (ViewPager) mRootView.findViewById(R.id.col_viewpager);
			mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					select(position);
				}
			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void startGetData() {
		OkHttpClientManager.getAsyn(getUrl(), new OkHttpClientManager.ResultCallback<Result<Col>>() {
			@Override
			public void onError(Request request, Exception e) {
				ToastHelper.showToastShort(R.string.netword_error);
			}

			@Override
			public void onResponse(Result<Col> response) {
				// Drops an answer that is null, has a status other than 1, or arrives after the
				// fragment has left its activity, because showTabs needs getContext and the views.
				if (response == null || response.getStatus() != 1 || !isAdded()) return;
				mListCol.clear();
				mListCol.addAll(response.getList());
				showTabs();
			}
		}, this);
	}

	private void showTabs() {
		mTabs.removeAllViews();
		int width = DisplayUtil.getScreenWidth(getContext()) / colNum;
		for (int i = 0; i < mListCol.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(mListCol.get(i).getName());
			tab.setGravity(Gravity.CENTER);
			// Copied into a final local so that each click listener keeps its own tab index.
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return getFragment(mListCol.get(position).getId());
			}

			@Override
			public int getCount() {
				return mListCol.size();
			}
		});
		// Colours the first tab as selected, to match the page the new adapter starts on.
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#D32F2F") : Color.DKGRAY);
		}
	}

	@Override
	public void onDestroy() {
		// Cancels any request still tagged with this fragment, so no callback runs after it is
		// destroyed.
		OkHttpClientManager.cancelTag(this);
		super.onDestroy();
	}
}
