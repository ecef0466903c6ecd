/*
 * Looks up the three header views of XWMTypeActivity by id and stores them in its public fields,
 * then clears those fields again on unbind. Neither constructor attaches any click handler, so the
 * activity wires back itself.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class XWMTypeActivity_ViewBinding  implements Unbinder {

    private XWMTypeActivity target;

    @UiThread
    public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
        // Searches the window's decor view, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
        this.target = target;

        // A required lookup; it fails with the quoted field name if the layout lacks the id.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMTypeActivity target = this.target;
        // Because target is nulled below, a second unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.back = null;
        target.titleview = null;
        target.live_share =null;
      }
}
