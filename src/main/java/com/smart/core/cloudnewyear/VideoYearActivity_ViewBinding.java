/*
 * Connects VideoYearActivity's view fields to its layout: the back button, the grid list, the
 * progress spinner, the refresh container, the join image, the title text and the rule text. No
 * click listeners are set here, because the activity attaches its own in initViews. unbind()
 * clears every field and may be called only once.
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

public class VideoYearActivity_ViewBinding implements Unbinder {
  private VideoYearActivity target;

  @UiThread
  public VideoYearActivity_ViewBinding(VideoYearActivity target) {
    // Uses the window's decor view as the search root, so the ids are resolved across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoYearActivity_ViewBinding(VideoYearActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type. The quoted field name is used in that error message.
    target.year_back = Utils.findRequiredViewAsType(source, R.id.year_back, "field 'year_back'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.video_join = Utils.findRequiredViewAsType(source, R.id.video_join, "field 'video_join'", ImageView.class);
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
    target.video_rule = Utils.findRequiredViewAsType(source, R.id.video_rule, "field 'video_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoYearActivity target = this.target;
    // A second unbind() throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of them, such
    // as in the progress helpers, must therefore check for null.
    target.year_back = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.video_join = null;
    target.video_title = null;
    target.video_rule = null;
  }
}
