/*
 * Butter Knife binding for QATypeActivity: it finds the back view, the title TextView and the
 * beans ImageView in the source view and assigns them to the activity's fields. unbind nulls those
 * fields and may succeed only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class QATypeActivity_ViewBinding implements Unbinder {
  private QATypeActivity target;

  @UiThread
  public QATypeActivity_ViewBinding(QATypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QATypeActivity_ViewBinding(QATypeActivity target, View source) {
    this.target = target;

    // back is bound as a plain View with no type check, while the other two views are looked up
    // and checked as their declared classes.
    target.back = Utils.findRequiredView(source, R.id.guess_back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'titleview'", TextView.class);
    target.guess_beans = Utils.findRequiredViewAsType(source, R.id.guess_beans, "field 'guess_beans'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QATypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.guess_beans = null;
  }
}
