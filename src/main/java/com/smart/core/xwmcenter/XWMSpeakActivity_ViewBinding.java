/*
 * Binds each view field of XWMSpeakActivity to the view with its id, using ButterKnife's Utils to
 * look it up and cast it to the field's type, and unbind sets every field back to null. The
 * one-argument constructor searches the activity's window decor view, so the content layout must
 * already be set for the ids to be found. Bindings can be cleared once: unbind clears target first
 * and throws on any later call.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.record.manager.AudioRecordButton;
import com.smart.songpan.R;

public class XWMSpeakActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also marks whether the bindings are still live.
   */
  private XWMSpeakActivity target;

  @UiThread
  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target) {
    // Uses the decor view as the search root, which spans the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field in the quoted text if the id is
    // missing from the layout; back stays a plain View, so no type is checked for it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
    target.volunteer_service = Utils.findRequiredViewAsType(source, R.id.volunteer_service, "field 'volunteer_service'", TextView.class);
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    // The record button must be an AudioRecordButton in the layout, or the type check here fails.
    target.mEmTvBtn = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'mEmTvBtn'", AudioRecordButton.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.ieaIvRed = Utils.findRequiredViewAsType(source, R.id.iea_iv_red, "field 'ieaIvRed'", ImageView.class);
    target.ieaIvDelete = Utils.findRequiredViewAsType(source, R.id.iea_iv_delete, "field 'ieaIvDelete'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_service1 = Utils.findRequiredViewAsType(source, R.id.volunteer_service1, "field 'volunteer_service1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMSpeakActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity no longer holds its views after unbinding.
    target.back = null;
    target.titleview = null;
    target.volunteer_name = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_service = null;
    target.speak_context = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.mEmTvBtn = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.ieaIvRed = null;
    target.ieaIvDelete = null;
    target.llRecord = null;
    target.locate = null;
    target.volunteer_name1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_service1 = null;
  }
}
