/*
 * Binds Vlc_VideoLiveActivity's back view and title text by id; unbind nulls them and throws when
 * called a second time.
 */
package com.smart.songpan.vlcplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class Vlc_VideoLiveActivity_ViewBinding implements Unbinder {
  private Vlc_VideoLiveActivity target;

  @UiThread
  public Vlc_VideoLiveActivity_ViewBinding(Vlc_VideoLiveActivity target) {
    // Uses the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Vlc_VideoLiveActivity_ViewBinding(Vlc_VideoLiveActivity target, View source) {
    this.target = target;

    // iv_back is bound as a plain View, with no type check.
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Vlc_VideoLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so code that runs after unbind must not touch them.
    target.iv_back = null;
    target.title = null;
  }
}
