/*
 * Butter Knife binding for Page2Activity: the constructor looks up the video RecyclerView and the
 * close ImageView in a source view and writes them into the activity's fields. unbind clears those
 * fields so the views are no longer held, and it may succeed only once per binding.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class Page2Activity_ViewBinding implements Unbinder {
  private Page2Activity target;

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Page2Activity_ViewBinding(Page2Activity target, View source) {
    this.target = target;

    target.rv_video_detail = Utils.findRequiredViewAsType(source, R.id.rv_video_detail, "field 'rv_video_detail'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Page2Activity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_video_detail = null;
    target.iv_close = null;
  }
}
