/*
 * Connects AnswerActivity to its layout with ButterKnife: each required view is found by id, cast
 * to its field's type and stored in the activity. The submit, complete, back and beans views also
 * get a debouncing click listener that forwards to onViewClicked. Those four views are kept here
 * so unbind can detach their listeners; unbind also clears the activity's view fields and may run
 * only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View qaQuestionSubmitView;
  private View qaQuestionCompleteView;
  private View guessBackView;
  private View guessBeansView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set.
   */
  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the layout, naming the field in its
    // message.
    target.qa_question_number = Utils.findRequiredViewAsType(source, R.id.qa_question_number, "field 'qa_question_number'", TextView.class);
    target.qa_question_time = Utils.findRequiredViewAsType(source, R.id.qa_question_time, "field 'qa_question_time'", TextView.class);
    target.qa_question_title = Utils.findRequiredViewAsType(source, R.id.qa_question_title, "field 'qa_question_title'", TextView.class);
    target.qa_question_recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_question_recyclerView, "field 'qa_question_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qa_question_submit, "field 'qa_question_submit' and method 'onViewClicked'");
    target.qa_question_submit = Utils.castView(view, R.id.qa_question_submit, "field 'qa_question_submit'", TextView.class);
    qaQuestionSubmitView = view;
    // The debouncing listener ignores a click that follows too quickly after one already taken, so
    // a fast double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_question_complete, "field 'qa_question_complete' and method 'onViewClicked'");
    target.qa_question_complete = Utils.castView(view, R.id.qa_question_complete, "field 'qa_question_complete'", TextView.class);
    qaQuestionCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guess_title = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'guess_title'", TextView.class);
    target.qa_scrollView = Utils.findRequiredViewAsType(source, R.id.qa_scrollView, "field 'qa_scrollView'", ScrollView.class);
    // Back and beans are wired only for clicks and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.guess_back, "method 'onViewClicked'");
    guessBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_beans, "method 'onViewClicked'");
    guessBeansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw. Afterwards the activity's view fields are
   * null, which is why StartTimer checks qa_question_time before using it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_question_number = null;
    target.qa_question_time = null;
    target.qa_question_title = null;
    target.qa_question_recyclerView = null;
    target.qa_question_submit = null;
    target.qa_question_complete = null;
    target.guess_title = null;
    target.qa_scrollView = null;

    qaQuestionSubmitView.setOnClickListener(null);
    qaQuestionSubmitView = null;
    qaQuestionCompleteView.setOnClickListener(null);
    qaQuestionCompleteView = null;
    guessBackView.setOnClickListener(null);
    guessBackView = null;
    guessBeansView.setOnClickListener(null);
    guessBeansView = null;
  }
}
