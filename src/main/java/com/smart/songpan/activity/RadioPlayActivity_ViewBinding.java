/*
 * Binds RadioPlayActivity's player views (play/pause, previous and next buttons, slider, times,
 * titles, picture, share and replay) into the activity's fields, and clears them on unbind. The
 * one-argument constructor looks them up under the window's decor view. Every lookup checks the
 * type and throws, naming the field, if an id is missing or holds another class. unbind may run
 * once only.
 */
package com.smart.songpan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.MusicButton;
import com.smart.songpan.R;

import general.smart.uicompotent.widget.Slider;

public class RadioPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value means the bindings have already been
   * cleared.
   */
  private RadioPlayActivity target;

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target) {
    // Requires the content view to be set already, or none of the ids will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target, View source) {
    this.target = target;

    // The view at radio_play_pause must be a CheckBox, or this lookup throws.
    target.mPlayPauseBtn = Utils.findRequiredViewAsType(source, R.id.radio_play_pause, "field 'mPlayPauseBtn'", CheckBox.class);
    target.mPrevBtn = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'mPrevBtn'", ImageView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'mNextBtn'", ImageView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.mp_bar_progress, "field 'mSlider'", Slider.class);
    // The view with the shared id back must be a LinearLayout in this screen's layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.radio_play_curret_time, "field 'mCurrentTime'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.radio_play_total_time, "field 'mDuration'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'tvRadioName'", TextView.class);
    target.radioPicture = Utils.findRequiredViewAsType(source, R.id.radio_picture, "field 'radioPicture'", MusicButton.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.live_replay = Utils.findRequiredViewAsType(source, R.id.live_replay, "field 'live_replay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy so the fields can still be cleared after this.target is set to null.
    RadioPlayActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are dropped. This class attached no listeners, so the views are left
    // untouched.
    target.mPlayPauseBtn = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.mSlider = null;
    target.back = null;
    target.mCurrentTime = null;
    target.mDuration = null;
    target.title = null;
    target.tvRadioName = null;
    target.radioPicture = null;
    target.liveShare = null;
    target.live_replay = null;
  }
}
