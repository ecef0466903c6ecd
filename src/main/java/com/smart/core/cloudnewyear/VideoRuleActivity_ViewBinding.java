/*
 * Connects VideoRuleActivity to its layout by looking up the title and description TextViews and
 * routing clicks on the back view to onViewClicked. unbind() undoes each of these links, and it
 * may run only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class VideoRuleActivity_ViewBinding implements Unbinder {
  private VideoRuleActivity target;

  private View yearBackView;

  @UiThread
  public VideoRuleActivity_ViewBinding(VideoRuleActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRuleActivity_ViewBinding(final VideoRuleActivity target, View source) {
    this.target = target;

    View view;
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.yearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'yearDes'", TextView.class);
    // findRequiredView throws if R.id.year_back is missing, so the layout must contain a back view
    // even though no field holds it.
    view = Utils.findRequiredView(source, R.id.year_back, "method 'onViewClicked'");
    yearBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls finish() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRuleActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.yearDes = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // stored view.
    yearBackView.setOnClickListener(null);
    yearBackView = null;
  }
}
