/*
 * Finds each view the activity uses in a root view and stores it in the matching public field of
 * HelpInfoActivity, then clears those fields again on unbind. Binding must happen before initViews
 * touches any field. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time, with the field name in the error.
 */
package com.smart.core.myhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.songpan.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set between binding and unbind; null afterwards marks the bindings as already cleared.
   */
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
    // The one-argument form searches the window's decor view, so every view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    // back, rl_video and myhelp_replyview are looked up as plain View because only clicks and
    // visibility are used on them; the other fields are cast to their declared types.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.headimage = Utils.findRequiredViewAsType(source, R.id.myhelp_headimage, "field 'headimage'", ImageView.class);
    target.myhelp_follow = Utils.findRequiredViewAsType(source, R.id.myhelp_follow, "field 'myhelp_follow'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.myhelp_nickname, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.myhelp_posttime, "field 'time'", TextView.class);
    target.myhelp_finishs = Utils.findRequiredViewAsType(source, R.id.myhelp_finishs, "field 'myhelp_finishs'", TextView.class);
    target.myhelp_follows = Utils.findRequiredViewAsType(source, R.id.myhelp_follows, "field 'myhelp_follows'", TextView.class);
    target.myhelp_finish = Utils.findRequiredViewAsType(source, R.id.myhelp_finish, "field 'myhelp_finish'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.myhelp_text_content, "field 'content'", CollapsibleTextView.class);
    target.myhelp_gridviwe = Utils.findRequiredViewAsType(source, R.id.myhelp_gridviwe, "field 'myhelp_gridviwe'", SmartGridView.class);
    target.rl_video = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.vod_bg = Utils.findRequiredViewAsType(source, R.id.homepage_sub_item_img, "field 'vod_bg'", ImageView.class);
    target.myhelp_reply = Utils.findRequiredViewAsType(source, R.id.myhelp_reply, "field 'myhelp_reply'", TextView.class);
    target.myhelp_replytime = Utils.findRequiredViewAsType(source, R.id.myhelp_replytime, "field 'myhelp_replytime'", TextView.class);
    target.myhelp_replyview = Utils.findRequiredView(source, R.id.myhelp_replyview, "field 'myhelp_replyview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpInfoActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its view tree.
    target.back = null;
    target.titleview = null;
    target.headimage = null;
    target.myhelp_follow = null;
    target.title = null;
    target.time = null;
    target.myhelp_finishs = null;
    target.myhelp_follows = null;
    target.myhelp_finish = null;
    target.content = null;
    target.myhelp_gridviwe = null;
    target.rl_video = null;
    target.vod_bg = null;
    target.myhelp_reply = null;
    target.myhelp_replytime = null;
    target.myhelp_replyview = null;
  }
}
