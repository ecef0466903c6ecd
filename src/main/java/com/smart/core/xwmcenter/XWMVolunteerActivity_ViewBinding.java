/*
 * Binds the fields of an activity's form to views in its layout and later clears them. The bound
 * views are three edit fields, a radio group, two buttons, a recycler view and a set of text
 * views. The one-argument constructor searches from the activity's window decor view. The
 * two-argument constructor looks up each id under the given root and fails at once if a view is
 * missing or of the wrong type. unbind() nulls every field it bound and works only once, because
 * it drops its reference to the activity first.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

/**
 * Holds the activity from construction until unbind; null marks the bindings as already cleared.
 */
public class XWMVolunteerActivity_ViewBinding implements Unbinder {
  private XWMVolunteerActivity target;

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target) {
    // The decor view as root lets lookups reach every view in the activity's content, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target, View source) {
    this.target = target;

    // back is bound as a plain View, so a widget of any type with this id is accepted; the string
    // names the field in the exception if the id is absent.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // Each typed lookup throws when the id is missing or the view is not an instance of the given
    // class, so renaming or retyping an id in the layout fails here during binding rather than
    // later as a null or cast error.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.volunteer_type, "field 'mRecyclerView'", RecyclerView.class);
    target.volunteer_political = Utils.findRequiredViewAsType(source, R.id.volunteer_political, "field 'volunteer_political'", TextView.class);
    target.volunteer_qualifications = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications, "field 'volunteer_qualifications'", TextView.class);
    target.volunteer_job = Utils.findRequiredViewAsType(source, R.id.volunteer_job, "field 'volunteer_job'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, R.id.volunteer_organization, "field 'volunteer_organization'", TextView.class);
    // Only these three are bound as EditText; their counterparts ending in 1 further down are
    // bound as TextView.
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid, "field 'volunteer_peopleid'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    // volunteer_sex is a RadioGroup here, while volunteer_sex1 below is bound as a TextView.
    target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", RadioGroup.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    // These and volunteer_exaddr are all required TextViews, so every one of these ids must exist
    // under the same root as the fields above.
    target.volunteer_political1 = Utils.findRequiredViewAsType(source, R.id.volunteer_political1, "field 'volunteer_political1'", TextView.class);
    target.volunteer_qualifications1 = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications1, "field 'volunteer_qualifications1'", TextView.class);
    target.volunteer_job1 = Utils.findRequiredViewAsType(source, R.id.volunteer_job1, "field 'volunteer_job1'", TextView.class);
    target.volunteer_organization1 = Utils.findRequiredViewAsType(source, R.id.volunteer_organization1, "field 'volunteer_organization1'", TextView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_peopleid1 = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid1, "field 'volunteer_peopleid1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_sex1 = Utils.findRequiredViewAsType(source, R.id.volunteer_sex1, "field 'volunteer_sex1'", TextView.class);
    target.volunteer_exaddr = Utils.findRequiredViewAsType(source, R.id.volunteer_exaddr, "field 'volunteer_exaddr'", TextView.class);
    target.volunteer_type1 = Utils.findRequiredViewAsType(source, R.id.volunteer_type1, "field 'volunteer_type1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMVolunteerActivity target = this.target;
    // A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binding as used, so a second call hits
    // the check above.
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException.
    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.volunteer_political = null;
    target.volunteer_qualifications = null;
    target.volunteer_job = null;
    target.volunteer_organization = null;
    target.volunteer_name = null;
    target.volunteer_peopleid = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_sex = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.volunteer_political1 = null;
    target.volunteer_qualifications1 = null;
    target.volunteer_job1 = null;
    target.volunteer_organization1 = null;
    target.volunteer_name1 = null;
    target.volunteer_peopleid1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_sex1 = null;
    target.volunteer_exaddr = null;
    target.volunteer_type1 = null;
  }
}
