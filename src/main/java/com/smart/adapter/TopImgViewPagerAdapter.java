/*
 * Pager adapter over a fixed list of prebuilt views: each page is the view itself, added to the
 * pager when needed and removed when the pager drops it.
 */
package com.smart.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The banner's pages: the views given, in order. */
public class TopImgViewPagerAdapter extends PagerAdapter {
	private final List<View> mListViews;

	public TopImgViewPagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// addView throws if the view still has a parent, so it is detached first.
		if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page reports as changed, so notifyDataSetChanged rebuilds all pages.
		return POSITION_NONE;
	}
}
