package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.songpan.R;

/**
 * The 互动 tab: the circle zones, one page each. mColInfoList holds the zones in page order, so
 * the current page of mViewPager indexes into it.
 */
public class FragmentCircle extends RxLazyFragment {
    public ViewPager mViewPager;
    private ColInfoList mColInfoList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mViewPager = getView().findViewById(R.id.circle_view_pager);
    }

    public ColInfoList getmColInfoList() {
        return mColInfoList;
    }
}
