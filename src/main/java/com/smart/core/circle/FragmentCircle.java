/*
 * Loads the list of circle zones from the circle API, then builds one CircleFragment page per zone
 * in a ViewPager with sliding tabs titled by zone name. finishCreateView finds the pager and the
 * tabs before it calls loadData, because finishLoadData needs both. mColInfoList is set only on a
 * successful reply. After that it is read by the adapter's titles and by getmColInfoList, which
 * returns null until then. A failed status, missing data or a thrown error all end in
 * showLoadFail.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 互动 tab: the circle zones, one page each. mColInfoList holds the zones in page order, so
 * the current page of mViewPager indexes into it.
 */
public class FragmentCircle extends RxLazyFragment {
    public ViewPager mViewPager;
    private SlidingTabLayout mSlidingTab;
    private ColInfoList mColInfoList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mViewPager = getView().findViewById(R.id.circle_view_pager);
        mSlidingTab = getView().findViewById(R.id.circle_tabs);
        loadData();
    }

    @Override
    public void loadData() {
        // The request is signed with the current time string: sign writes the md5 token under
        // "apitoken" and the time under "time" into params, and the sid it returns is not needed
        // here.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        // bindToLifecycle ends the subscription when the fragment's lifecycle ends. The call runs
        // on the io scheduler, and the reply is handled on the main thread, where views can be
        // touched.
        RetrofitHelper.getCircleAPI().getzonelist(params)
                .compose(this.<ColInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ColInfoList>() {
                    @Override
                    public void accept(ColInfoList colInfoList) throws Exception {
                        // Only status 1 with non-null data counts as success; any other reply
                        // shows the load failure and leaves mColInfoList as it was.
                        if (colInfoList.getStatus() == 1 && colInfoList.getData() != null) {
                            mColInfoList = colInfoList;
                            finishLoadData();
                        } else {
                            showLoadFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                    }
                });
    }

    private void finishLoadData() {
        // All page fragments are created up front in zone order, so position n means zone n in
        // both getItem and getPageTitle.
        final List<Fragment> fragments = new ArrayList<>();
        for (ColInfoList.ColInfo zone : mColInfoList.getData()) {
            fragments.add(CircleFragment.newInstance(zone.getId()));
        }
        // The child fragment manager ties the pages to this fragment. FragmentStatePagerAdapter
        // may destroy pages that are off screen and keep only their saved state.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mColInfoList.getData().get(position).getName();
            }
        });
        // The tabs are bound after the adapter is set, because they read the page count and the
        // titles from it.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
    }

    public ColInfoList getmColInfoList() {
        return mColInfoList;
    }
}
