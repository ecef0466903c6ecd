/*
 * Connects MyRedEnvelopActivity to its layout. The constructor looks up the bean text, the
 * recycler and the back image, assigns each to the activity's fields and routes back-image clicks
 * to onViewClicked. unbind reverses this by nulling the fields and removing the click listener,
 * and it may run only once per binding.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class MyRedEnvelopActivity_ViewBinding implements Unbinder {
  private MyRedEnvelopActivity target;

  private View view2131297323;

  @UiThread
  public MyRedEnvelopActivity_ViewBinding(MyRedEnvelopActivity target) {
    // Uses the window's decor view as the root that is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedEnvelopActivity_ViewBinding(final MyRedEnvelopActivity target, View source) {
    this.target = target;

    View view;
    target.myBeans = Utils.findRequiredViewAsType(source, R.id.my_beans, "field 'myBeans'", TextView.class);
    target.redEnvelopeRecycle = Utils.findRequiredViewAsType(source, R.id.red_envelope_recycle, "field 'redEnvelopeRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    target.yearBack = Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    // Kept so unbind can detach the click listener from this same view.
    view2131297323 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedEnvelopActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBeans = null;
    target.redEnvelopeRecycle = null;
    target.yearBack = null;

    view2131297323.setOnClickListener(null);
    view2131297323 = null;
  }
}
