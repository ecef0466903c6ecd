/*
 * Uses ButterKnife to fill MyGoodsListActivity's view fields by looking up each id in a view tree,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that tree. Each lookup is required, so a missing id or wrong view type fails at bind time
 * instead of leaving a null field.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

public class MyGoodsListActivity_ViewBinding implements Unbinder {
    private MyGoodsListActivity target;

    @UiThread
    public MyGoodsListActivity_ViewBinding(MyGoodsListActivity target) {
        // Binds against the whole window, so every id must exist somewhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGoodsListActivity_ViewBinding(MyGoodsListActivity target, View source) {
        this.target = target;

        target.year_back = Utils.findRequiredViewAsType(source, R.id.year_back, "field 'year_back'", ImageView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.video_rule, "field 'address'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyGoodsListActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call is caught by the check above.
        this.target = null;

        // Nulling these is why the activity checks mRefreshLayout and mProgress for null before
        // using them.
        target.year_back = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.address = null;
    }
}
