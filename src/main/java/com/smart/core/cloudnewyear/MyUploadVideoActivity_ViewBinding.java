/*
 * Butter Knife binder that looks up each @BindView field of MyUploadVideoActivity by id in a view
 * tree and sets it, then nulls those same fields in unbind. A binder can be unbound only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

public class MyUploadVideoActivity_ViewBinding implements Unbinder {
    private MyUploadVideoActivity target;

    @UiThread
    public MyUploadVideoActivity_ViewBinding(MyUploadVideoActivity target) {
        // With only the activity given, lookups start from its window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyUploadVideoActivity_ViewBinding(MyUploadVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.year_back = Utils.findRequiredViewAsType(source, R.id.year_back, "field 'year_back'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
                "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        MyUploadVideoActivity target = this.target;
        // A second unbind finds target null and throws; clearing target before the fields keeps
        // that check working.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.year_back = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.video_title = null;
    }
}
