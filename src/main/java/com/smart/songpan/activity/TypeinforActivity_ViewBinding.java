/*
 * Binds TypeinforActivity's back view, title text and share icon into the activity's fields, and
 * clears them on unbind. The lookups run under the window's decor view by default, and each one
 * throws, naming the field, when its id is missing.
 */
package com.smart.songpan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
  private TypeinforActivity target;

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so any view type at that id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of the target. this.target is cleared next, so a second unbind throws.
    TypeinforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
