/*
 * ButterKnife binding that assigns XWMOrderActivity's back view and title TextView from its layout
 * and clears them again on unbind.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class XWMOrderActivity_ViewBinding implements Unbinder {
  private XWMOrderActivity target;

  @UiThread
  public XWMOrderActivity_ViewBinding(XWMOrderActivity target) {
    // With no explicit root, the activity's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderActivity_ViewBinding(XWMOrderActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMOrderActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
