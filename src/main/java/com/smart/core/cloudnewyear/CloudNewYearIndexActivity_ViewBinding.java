/*
 * Connects the cloud new year index screen's views to fields on CloudNewYearIndexActivity and
 * sends clicks on seven image views to the activity's single onViewClicked method. The
 * two-argument constructor finds each view by resource id inside the source view, casts it and
 * stores it on the target. For each clickable view it also keeps its own reference, so unbind can
 * remove that view's listener later. The one-argument constructor uses the activity window's decor
 * view as the source, so the activity's layout must already be set. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

/**
 * 云过年首页
 */

public class CloudNewYearIndexActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null after that marks the binding as cleared.
   */
  private CloudNewYearIndexActivity target;

  /**
   * The binding keeps its own references to the clickable views because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View yearIndexTopBtnView;

  private View yearIndexShoppingView;

  private View newyearCallView;

  private View newyearShowView;

  private View newyearHappyView;

  private View guessView;

  private View yearBackView;

  @UiThread
  public CloudNewYearIndexActivity_ViewBinding(CloudNewYearIndexActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudNewYearIndexActivity_ViewBinding(final CloudNewYearIndexActivity target,
      View source) {
    this.target = target;

    View view;
    // yearIndexTop is only found and cast, with no click listener, so no separate view field is
    // kept for it; yearDes is handled the same way.
    target.yearIndexTop = Utils.findRequiredViewAsType(source, R.id.year_index_top, "field 'yearIndexTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.year_index_top_btn, "field 'yearIndexTopBtn' and method 'onViewClicked'");
    target.yearIndexTopBtn = Utils.castView(view, R.id.year_index_top_btn, "field 'yearIndexTopBtn'", ImageView.class);
    yearIndexTopBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been released on the main thread, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener calls the same method, so the activity must tell the buttons apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_index_shopping, "field 'yearIndexShopping' and method 'onViewClicked'");
    target.yearIndexShopping = Utils.castView(view, R.id.year_index_shopping, "field 'yearIndexShopping'", ImageView.class);
    yearIndexShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field names newyear1 to newyear3 do not match the ids newyear_call, newyear_show and
    // newyear_happy; the description strings use the field names, so a missing-view error names
    // the field.
    view = Utils.findRequiredView(source, R.id.newyear_call, "field 'newyear1' and method 'onViewClicked'");
    target.newyear1 = Utils.castView(view, R.id.newyear_call, "field 'newyear1'", ImageView.class);
    newyearCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_show, "field 'newyear2' and method 'onViewClicked'");
    target.newyear2 = Utils.castView(view, R.id.newyear_show, "field 'newyear2'", ImageView.class);
    newyearShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_happy, "field 'newyear3' and method 'onViewClicked'");
    target.newyear3 = Utils.castView(view, R.id.newyear_happy, "field 'newyear3'", ImageView.class);
    newyearHappyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess, "field 'guess' and method 'onViewClicked'");
    target.guess = Utils.castView(view, R.id.guess, "field 'guess'", ImageView.class);
    guessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.yearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'yearDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
    target.yearBack = Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
    yearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared at once; any later call then
    // fails the null check.
    CloudNewYearIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the views after unbinding.
    target.yearIndexTop = null;
    target.yearIndexTopBtn = null;
    target.yearIndexShopping = null;
    target.newyear1 = null;
    target.newyear2 = null;
    target.newyear3 = null;
    target.guess = null;
    target.yearDes = null;
    target.yearBack = null;

    // The listeners are removed through the binding's own references because the matching target
    // fields were already nulled above.
    yearIndexTopBtnView.setOnClickListener(null);
    yearIndexTopBtnView = null;
    yearIndexShoppingView.setOnClickListener(null);
    yearIndexShoppingView = null;
    newyearCallView.setOnClickListener(null);
    newyearCallView = null;
    newyearShowView.setOnClickListener(null);
    newyearShowView = null;
    newyearHappyView.setOnClickListener(null);
    newyearHappyView = null;
    guessView.setOnClickListener(null);
    guessView = null;
    yearBackView.setOnClickListener(null);
    yearBackView = null;
  }
}
