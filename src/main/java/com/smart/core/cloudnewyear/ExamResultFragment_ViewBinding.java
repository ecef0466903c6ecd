/*
 * Connects the ten result views of ExamResultFragment to the fragment's public fields, finding
 * each by resource id inside the given source view and casting it to TextView or RecyclerView. No
 * click listeners are attached here, so the binding keeps only its target and needs no view
 * references of its own. The fragment must pass a view that contains all ten ids. unbind clears
 * every field on the fragment and may run only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class ExamResultFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null after that makes any further unbind call throw.
   */
  private ExamResultFragment target;

  @UiThread
  public ExamResultFragment_ViewBinding(ExamResultFragment target, View source) {
    this.target = target;

    // Each lookup fails at once with a message naming the field if the id is missing or the view
    // has another type, so a layout change fails at binding time instead of later in the fragment.
    target.qa_result_time = Utils.findRequiredViewAsType(source, R.id.qa_result_time, "field 'qa_result_time'", TextView.class);
    target.qa_result_starttime = Utils.findRequiredViewAsType(source, R.id.qa_result_starttime, "field 'qa_result_starttime'", TextView.class);
    target.qa_result_overtime = Utils.findRequiredViewAsType(source, R.id.qa_result_overtime, "field 'qa_result_overtime'", TextView.class);
    target.qa_result_durtime = Utils.findRequiredViewAsType(source, R.id.qa_result_durtime, "field 'qa_result_durtime'", TextView.class);
    target.qa_result_result = Utils.findRequiredViewAsType(source, R.id.qa_result_result, "field 'qa_result_result'", TextView.class);
    target.qa_result_total = Utils.findRequiredViewAsType(source, R.id.qa_result_total, "field 'qa_result_total'", TextView.class);
    target.qa_result_right = Utils.findRequiredViewAsType(source, R.id.qa_result_right, "field 'qa_result_right'", TextView.class);
    target.qa_result_error = Utils.findRequiredViewAsType(source, R.id.qa_result_error, "field 'qa_result_error'", TextView.class);
    target.qa_result_recycler = Utils.findRequiredViewAsType(source, R.id.qa_result_recycler, "field 'qa_result_recycler'", RecyclerView.class);
    target.happiness_tips = Utils.findRequiredViewAsType(source, R.id.happiness_tips, "field 'happiness_tips'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind fails the
    // null check instead of clearing the fields twice.
    ExamResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views from a destroyed layout; the
    // fragment must not touch these views after unbind.
    target.qa_result_time = null;
    target.qa_result_starttime = null;
    target.qa_result_overtime = null;
    target.qa_result_durtime = null;
    target.qa_result_result = null;
    target.qa_result_total = null;
    target.qa_result_right = null;
    target.qa_result_error = null;
    target.qa_result_recycler = null;
    target.happiness_tips = null;
  }
}
