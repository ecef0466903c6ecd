/*
 * Connects the four menu views of MySubjectInfoList to its onViewClicked method. The constructor
 * finds each required view under source, keeps a reference to it and installs a click listener
 * that passes the tapped view on, so onViewClicked can switch on its id. unbind releases the
 * target once and detaches all four listeners.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class MySubjectInfoList_ViewBinding implements Unbinder {
  private MySubjectInfoList target;

  private View view2131296782;

  private View view2131296780;

  private View view2131296802;

  private View view2131296781;

  @UiThread
  public MySubjectInfoList_ViewBinding(final MySubjectInfoList target, View source) {
    this.target = target;

    View view;
    // The description string names the method in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.my_happybeans, "method 'onViewClicked'");
    view2131296782 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap starts
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_goods, "method 'onViewClicked'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video, "method 'onViewClicked'");
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_happinessbeans, "method 'onViewClicked'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call; the target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners ends their hold on the fragment through the captured target.
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
