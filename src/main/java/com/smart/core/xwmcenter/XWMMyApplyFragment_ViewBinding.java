/*
 * Binds the fragment's three view fields to views found by id in the given root view, and clears
 * them again on unbind.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

public class XWMMyApplyFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterward marks the bindings as cleared.
     */
    private XWMMyApplyFragment target;

    @UiThread
    public XWMMyApplyFragment_ViewBinding(XWMMyApplyFragment target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view
        // has the wrong type, and the field-name text goes into that failure message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMMyApplyFragment target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
