/*
 * Connects each annotated view field of XWMOrderInfoActivity to the view with the matching id
 * under a root view, and later clears those fields. The one-argument constructor uses the window's
 * decor view as the root. The two-argument constructor looks up all nineteen fields and throws
 * when a view is missing or has the wrong class. unbind nulls every field and may run only once.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class XWMOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private XWMOrderInfoActivity target;

  @UiThread
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target) {
    // Uses the decor view as the root, so lookups search the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so a view of any class with that id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id is the app's R.id.title, so the layout must contain that id.
    // findRequiredViewAsType also throws when the view is not the given class.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, R.id.recruit_des, "field 'recruit_des'", TextView.class);
    // volunteer_signup must be a Button; initViews sets its visibility and its click listener.
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.recruit_status = Utils.findRequiredViewAsType(source, R.id.recruit_status, "field 'recruit_status'", TextView.class);
    // Each status row pairs a TextView with an ImageView whose name ends in 1; finishLoadData
    // hides both for mode 0.
    target.recruit_status1 = Utils.findRequiredViewAsType(source, R.id.recruit_status1, "field 'recruit_status1'", ImageView.class);
    target.recruit_volunteer = Utils.findRequiredViewAsType(source, R.id.recruit_volunteer, "field 'recruit_volunteer'", TextView.class);
    target.recruit_volunteer1 = Utils.findRequiredViewAsType(source, R.id.recruit_volunteer1, "field 'recruit_volunteer1'", ImageView.class);
    target.recruit_linkphone = Utils.findRequiredViewAsType(source, R.id.recruit_linkphone, "field 'recruit_linkphone'", TextView.class);
    target.recruit_linkphone1 = Utils.findRequiredViewAsType(source, R.id.recruit_linkphone1, "field 'recruit_linkphone1'", ImageView.class);
    target.recruit_gettime = Utils.findRequiredViewAsType(source, R.id.recruit_gettime, "field 'recruit_gettime'", TextView.class);
    target.recruit_gettime1 = Utils.findRequiredViewAsType(source, R.id.recruit_gettime1, "field 'recruit_gettime1'", ImageView.class);
    target.recruit_finishtime = Utils.findRequiredViewAsType(source, R.id.recruit_finishtime, "field 'recruit_finishtime'", TextView.class);
    target.recruit_finishtime1 = Utils.findRequiredViewAsType(source, R.id.recruit_finishtime1, "field 'recruit_finishtime1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMOrderInfoActivity target = this.target;
    // target is cleared before the fields, so any repeated call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and any later dereference of these fields
    // throws NullPointerException.
    target.back = null;
    target.titleview = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.volunteer_signup = null;
    target.recruit_status = null;
    target.recruit_status1 = null;
    target.recruit_volunteer = null;
    target.recruit_volunteer1 = null;
    target.recruit_linkphone = null;
    target.recruit_linkphone1 = null;
    target.recruit_gettime = null;
    target.recruit_gettime1 = null;
    target.recruit_finishtime = null;
    target.recruit_finishtime1 = null;
  }
}
