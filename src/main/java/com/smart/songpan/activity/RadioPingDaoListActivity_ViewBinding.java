/*
 * Binds RadioPingDaoListActivity's two view fields by id from a root view and clears them again on
 * unbind.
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

public class RadioPingDaoListActivity_ViewBinding implements Unbinder {
    private RadioPingDaoListActivity target;

    @UiThread
    public RadioPingDaoListActivity_ViewBinding(RadioPingDaoListActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioPingDaoListActivity_ViewBinding(RadioPingDaoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both views.
        target.braodcast_close = Utils.findRequiredViewAsType(source, R.id.braodcast_close, "field 'braodcast_close'", TextView.class);
        target.live_listview = Utils.findRequiredViewAsType(source, R.id.radio_list, "field 'live_listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioPingDaoListActivity target = this.target;
        // A second unbind call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.braodcast_close = null;
        target.live_listview = null;
    }
}
