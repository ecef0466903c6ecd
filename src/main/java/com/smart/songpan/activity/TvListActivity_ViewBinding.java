/*
 * Binds TvListActivity's back view, title TextView and channel ListView from a root view, which
 * defaults to the window decor view, and nulls them on unbind. Each lookup is required, so a
 * missing id or a wrong view type fails during binding. unbind clears its own target first, so a
 * second call throws IllegalStateException.
 */
package com.smart.songpan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class TvListActivity_ViewBinding implements Unbinder {
  private TvListActivity target;

  @UiThread
  public TvListActivity_ViewBinding(TvListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvListActivity_ViewBinding(TvListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_listview = null;
  }
}
