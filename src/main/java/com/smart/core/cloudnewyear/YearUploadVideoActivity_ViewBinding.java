/*
 * Connects the activity's ButterKnife-bound fields to views found in the given root and routes
 * clicks on four views to onViewClicked. unbind reverses all of this exactly once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class YearUploadVideoActivity_ViewBinding implements Unbinder {
  private YearUploadVideoActivity target;

  private View videoRuleView;

  private View addUploadImgView;

  private View yearBackView;

  private View videoUploadView;

  @UiThread
  public YearUploadVideoActivity_ViewBinding(YearUploadVideoActivity target) {
    // Defaults to the window's decor view, so every id must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearUploadVideoActivity_ViewBinding(final YearUploadVideoActivity target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.video_rule, "field 'videoRule' and method 'onViewClicked'");
    target.videoRule = Utils.castView(view, R.id.video_rule, "field 'videoRule'", TextView.class);
    videoRuleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot start two
    // uploads or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_upload_img, "field 'addUploadImg' and method 'onViewClicked'");
    target.addUploadImg = Utils.castView(view, R.id.add_upload_img, "field 'addUploadImg'", ImageView.class);
    addUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoUploadInput = Utils.findRequiredViewAsType(source, R.id.video_upload_input, "field 'videoUploadInput'", EditText.class);
    target.add_video_text = Utils.findRequiredViewAsType(source, R.id.add_video_text, "field 'add_video_text'", TextView.class);
    target.add_text = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'add_text'", TextView.class);
    // year_back and video_upload have click handlers only; there are no fields for them in the
    // activity.
    view = Utils.findRequiredView(source, R.id.year_back, "method 'onViewClicked'");
    yearBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_upload, "method 'onViewClicked'");
    videoUploadView = view;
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
    YearUploadVideoActivity target = this.target;
    // A second unbind throws instead of silently clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.videoRule = null;
    target.addUploadImg = null;
    target.videoUploadInput = null;
    target.add_video_text = null;
    target.add_text = null;

    // The listeners are removed before the references are dropped, so the views no longer point
    // back at the activity.
    videoRuleView.setOnClickListener(null);
    videoRuleView = null;
    addUploadImgView.setOnClickListener(null);
    addUploadImgView = null;
    yearBackView.setOnClickListener(null);
    yearBackView = null;
    videoUploadView.setOnClickListener(null);
    videoUploadView = null;
  }
}
