/*
 * Fills ShiTingFragment's pager and tab strip fields by id from the inflated root view and casts
 * each to its field type. Both fields are set back to null on unbind. A second unbind throws
 * because the target reference is already cleared.
 */
package com.smart.songpan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.songpan.R;

/**
 * 视听模块
 */
public class ShiTingFragment_ViewBinding implements Unbinder {

    private ShiTingFragment target;

    @UiThread
    public ShiTingFragment_ViewBinding(ShiTingFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShiTingFragment target = this.target;
        // A null target means unbind already ran, so a repeat call fails at once instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
    }
}
