/*
 * Binds a MyColFragment to its layout: the constructor finds the view pager, sliding tab strip and
 * more-columns button in source, puts them in the fragment's fields and forwards button clicks to
 * the fragment's onClick. unbind undoes all of it exactly once, nulling those fields and the
 * button's listener.
 */
package com.smart.songpan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.songpan.R;

public class MyColFragment_ViewBinding implements Unbinder {
  private MyColFragment target;

  /**
   * The binding keeps its own reference to the more-columns button so unbind can remove its
   * listener without reading the fragment's field.
   */
  private View view2131296366;

  @UiThread
  public MyColFragment_ViewBinding(final MyColFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.button_more_columns, "field 'button_more_columns' and method 'onClick'");
    target.button_more_columns = Utils.castView(view, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.button_more_columns = null;

    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
