/*
 * Binds CircleReplyActivity's back and title fields to views found by id, and nulls them on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Lookups are required, and unbinding twice throws
 * IllegalStateException.
 */
package com.smart.core.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class CircleReplyActivity_ViewBinding implements Unbinder {
  private CircleReplyActivity target;

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
    this.target = target;

    // back is looked up only by id, so any view type is accepted, while the title must be a
    // TextView.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
