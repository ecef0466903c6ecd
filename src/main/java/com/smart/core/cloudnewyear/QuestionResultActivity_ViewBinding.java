/*
 * Connects QuestionResultActivity's views and its two click targets. The constructor looks up each
 * id in the source view, assigns the activity's public fields, and routes clicks on the back and
 * beans views to onViewClicked. unbind clears the fields and detaches the listeners. The
 * one-argument constructor uses the window's decor view as the source, so it only finds the views
 * after the content layout has been set.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class QuestionResultActivity_ViewBinding implements Unbinder {
  private QuestionResultActivity target;

  private View viewGuessBack;

  private View viewGuessBeans;

  @UiThread
  public QuestionResultActivity_ViewBinding(QuestionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionResultActivity_ViewBinding(final QuestionResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.qa_status_title = Utils.findRequiredViewAsType(source, R.id.qa_status_title, "field 'qa_status_title'", TextView.class);
    target.qa_status_result = Utils.findRequiredViewAsType(source, R.id.qa_status_result, "field 'qa_status_result'", TextView.class);
    target.qa_status_right = Utils.findRequiredViewAsType(source, R.id.qa_status_right, "field 'qa_status_right'", TextView.class);
    target.qa_answer_time = Utils.findRequiredViewAsType(source, R.id.qa_answer_time, "field 'qa_answer_time'", TextView.class);
    target.qa_question_title = Utils.findRequiredViewAsType(source, R.id.qa_question_title, "field 'qa_question_title'", TextView.class);
    target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);
    // Both click views are kept in fields so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.guess_back, "method 'onViewClicked'");
    viewGuessBack = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_beans, "method 'onViewClicked'");
    viewGuessBeans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionResultActivity target = this.target;
    // target is nulled right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_status_title = null;
    target.qa_status_result = null;
    target.qa_status_right = null;
    target.qa_answer_time = null;
    target.qa_question_title = null;
    target.qa_question_recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewGuessBack.setOnClickListener(null);
    viewGuessBack = null;
    viewGuessBeans.setOnClickListener(null);
    viewGuessBeans = null;
  }
}
