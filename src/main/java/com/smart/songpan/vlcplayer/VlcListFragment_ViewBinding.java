/*
 * Links VlcListFragment's annotated view fields to its layout: the constructor finds three
 * required views by id in source and assigns them, and unbind sets them back to null.
 */
package com.smart.songpan.vlcplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

public class VlcListFragment_ViewBinding implements Unbinder {
    private VlcListFragment target;

    @UiThread
    public VlcListFragment_ViewBinding(VlcListFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type raises an error whose message names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VlcListFragment target=this.target;
        // A second unbind throws, because the first one already cleared target.
        if(target ==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.mRecyclerView=null;
        target.mProgress=null;
        target.mRefreshLayout=null;

    }
}
