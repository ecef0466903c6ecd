/*
 * Hosts a two-page pager: an event list first and a live column list second, with a sliding tab
 * strip above it. When the view is created, finishCreateView builds the page list, wraps it in an
 * adapter over the child fragment manager and links the tab strip to the pager. The adapter reads
 * page i from the fragments list and its title from tabTitles at the same index.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.songpan.R;

import java.util.ArrayList;
import java.util.List;

public class ShiTingFragment extends RxLazyFragment {
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    public List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    public String[] tabTitles = {"活动", "栏目"};

    /**
     * 设置下划线长度
     *
     * @param position 位置
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String tabtitle = tabTitles[position];
        float textwidth = mSlidingTab.getTitleView(position).getPaint().measureText(tabtitle);// 文字的宽度
        // The underline is a third of the title's drawn width, so a title measuring 60 px gets a
        // 20 px indicator.
        float indicator_width = textwidth / 3;
        mSlidingTab.setIndicatorWidth(indicator_width);
    }

    private void initTable() {
        // Pages are added in tab title order. Each call rebuilds the list, and the page count must
        // stay equal to tabTitles.length or getPageTitle goes out of bounds.
        fragments.clear();
        fragments.add(EventFragment.newInstance());
        fragments.add(LivelistFragment.newInstance());

        // The child fragment manager keeps the pages nested under this fragment instead of the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The strip is linked only after the pager has its adapter, so there are pages and titles
        // to show.
        mSlidingTab.setViewPager(mViewPager);

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    @Override
    public void finishCreateView(Bundle state) {
        initTable();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shiting_layout;
    }

    @Override
    public void loadData() {

    }
}
