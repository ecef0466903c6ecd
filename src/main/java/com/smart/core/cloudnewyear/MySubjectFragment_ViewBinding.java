/*
 * Connects MySubjectFragment to its inflated view by looking up the recycler, the progress view
 * and the refresh layout under source and assigning them to the fragment's fields. unbind nulls
 * those fields and throws if it is called a second time.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

public class MySubjectFragment_ViewBinding implements Unbinder {
  private MySubjectFragment target;

  @UiThread
  public MySubjectFragment_ViewBinding(MySubjectFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here rather than
    // later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubjectFragment target = this.target;
    // A null target means an earlier unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
