/*
 * Checking a tab shows the page at that tab's child index, and selecting a page checks the tab at
 * that index.
 */
package com.smartlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Stand-in for the maker's tab pager: a scrolling row of radio-button tabs over a ViewPager, the
 * checked tab following the page.
 */
public class SmartHorizontalTabScrollViewPager extends LinearLayout {
	private final RadioGroup mRadioGroup;
	private final ViewPager mViewPager;
	private int mTabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

	public SmartHorizontalTabScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.setHorizontalScrollBarEnabled(false);
		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		scroll.addView(mRadioGroup);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mViewPager = new ViewPager(context);
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View tab = group.findViewById(checkedId);
				if (tab != null) mViewPager.setCurrentItem(group.indexOfChild(tab));
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeRadioGroup(position);
			}
		});
	}

	/**
	 * Applies only to tabs added after this call.
	 */
	public void setBottomScrollWidth(int width) {
		mTabWidth = width;
	}

	/**
	 * Ignored in this stub, as are setScrollTabColor and showAndHideArrow.
	 */
	public void setArrowBg(int left, int right) {
	}

	public void setScrollTabColor(int color) {
	}

	public void addRadioButton(RadioButton button) {
		mRadioGroup.addView(button, new RadioGroup.LayoutParams(mTabWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setViewPagerAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
	}

	public void showAndHideArrow() {
	}

	public void changeRadioGroup(int position) {
		if (position < mRadioGroup.getChildCount()) ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void setViewPagerCurrentItem(int position) {
		mViewPager.setCurrentItem(position);
	}
}
