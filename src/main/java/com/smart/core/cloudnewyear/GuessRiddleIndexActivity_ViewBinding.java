/*
 * Connects GuessRiddleIndexActivity to its layout. The constructor looks up the three text views
 * and stores them in the activity's fields. It then gives the back, beans and start views
 * debounced click listeners that all call onViewClicked. unbind reverses this by nulling the
 * fields and removing the listeners, and it may run only once.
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

public class GuessRiddleIndexActivity_ViewBinding implements Unbinder {
  private GuessRiddleIndexActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131296519;

  private View view2131296520;

  private View view2131296522;

  @UiThread
  public GuessRiddleIndexActivity_ViewBinding(GuessRiddleIndexActivity target) {
    // When only the activity is given, the window's decor view is the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessRiddleIndexActivity_ViewBinding(final GuessRiddleIndexActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, so layout
    // changes must keep these ids and types.
    target.guessTitle = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'guessTitle'", TextView.class);
    target.guessTime = Utils.findRequiredViewAsType(source, R.id.guess_time, "field 'guessTime'", TextView.class);
    target.guessRule = Utils.findRequiredViewAsType(source, R.id.guess_rule, "field 'guessRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guess_back, "method 'onViewClicked'");
    view2131296519 = view;
    // Rapid repeated clicks are filtered out before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_beans, "method 'onViewClicked'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_start, "method 'onViewClicked'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessRiddleIndexActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guessTitle = null;
    target.guessTime = null;
    target.guessRule = null;

    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
