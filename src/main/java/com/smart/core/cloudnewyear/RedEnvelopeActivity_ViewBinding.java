/*
 * Connects a RedEnvelopeActivity to the views in its layout. The constructor looks up six views by
 * id and stores them in the activity's fields. It also routes taps on the happy_bean and year_back
 * images to the activity's onViewClicked, and unbind reverses all of this. The binding keeps its
 * own references to the two clickable views so unbind can detach their listeners after the
 * activity fields are cleared. The object is single-use: once unbind runs, target is null and a
 * second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private RedEnvelopeActivity target;
    /**
     * Kept apart from target.happyBean so the listener can still be removed in unbind after that
     * field has been nulled; yearBackView below serves the same purpose.
     */
    private View happyBeanView;
    private View yearBackView;

    @UiThread
    public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
        // Searches from the window's decor view, so every id must be inside the activity's content
        // tree; a missing required view makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // Found as a plain View first so the same reference serves both the cast into the
        // ImageView field and the click listener.
        view = Utils.findRequiredView(source, R.id.happy_bean, "field 'happyBean' and method 'onViewClicked'");
        target.happyBean = Utils.castView(view, R.id.happy_bean, "field 'happyBean'", ImageView.class);
        happyBeanView = view;
        // DebouncingOnClickListener drops a click that arrives before the current one has been
        // handled, so a quick double tap reaches onViewClicked once; the tapped view is passed on
        // so one handler can serve both images.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.yearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'yearDes'", TextView.class);
        target.redEnvelopeText = Utils.findRequiredViewAsType(source, R.id.red_envelope_text, "field 'redEnvelopeText'", TextView.class);
        target.redEnvelopeRecycle = Utils.findRequiredViewAsType(source, R.id.red_envelope_recycle, "field 'redEnvelopeRecycle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.year_back, "field 'yearBack' and method 'onViewClicked'");
        target.yearBack = Utils.castView(view, R.id.year_back, "field 'yearBack'", ImageView.class);
        yearBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedEnvelopeActivity target = this.target;
        // Fails on a second unbind instead of silently clearing fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.happyBean = null;
        target.yearDes = null;
        target.redEnvelopeText = null;
        target.redEnvelopeRecycle = null;
        target.yearBack = null;

        // The anonymous listeners capture target, so clearing them stops the views from holding
        // the activity after unbind.
        happyBeanView.setOnClickListener(null);
        happyBeanView = null;
        yearBackView.setOnClickListener(null);
        yearBackView = null;
    }
}
