/*
 * Connects EventBannerItemView's five annotated fields to the child views with matching ids, and
 * clears them again on unbind. Each lookup requires the view to exist with the stated type, or
 * construction fails with a message naming the field. unbind may run only once per instance.
 */
package com.smart.songpan.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class EventBannerItemView_ViewBinding implements Unbinder {
    private EventBannerItemView target;

    @UiThread
    public EventBannerItemView_ViewBinding(EventBannerItemView target) {
        // The target itself serves as the root searched for child ids, so its layout must already
        // be inflated.
        this(target, target);
    }

    @UiThread
    public EventBannerItemView_ViewBinding(EventBannerItemView target, View source) {
        this.target = target;

        // The field-name string only appears in the error raised when the id is missing or the
        // view has a different class.
        target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
        target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
        target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventBannerItemView target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references, so any later use of them on the target
        // sees null.
        target.img = null;
        target.img_bg = null;
        target.title = null;
        target.contentType = null;
        target.mediaType = null;
    }
}
