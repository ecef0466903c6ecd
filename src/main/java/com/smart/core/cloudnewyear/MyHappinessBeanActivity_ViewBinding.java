/*
 * Uses ButterKnife to fill MyHappinessBeanActivity's myBeans and redEnvelopeRecycle fields from a
 * view tree and hooks year_back to onViewClicked through a debounced click listener. The
 * one-argument constructor binds against the window's decor view. unbind reverses all of this
 * once, nulling the fields and detaching the click listener.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class MyHappinessBeanActivity_ViewBinding implements Unbinder {
    private MyHappinessBeanActivity target;

    /**
     * Kept so unbind can remove the click listener it installs.
     */
    private View yearBackView;

    @UiThread
    public MyHappinessBeanActivity_ViewBinding(MyHappinessBeanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHappinessBeanActivity_ViewBinding(final MyHappinessBeanActivity target, View source) {
        this.target = target;

        target.myBeans = Utils.findRequiredViewAsType(source, R.id.my_beans, "field 'myBeans'", TextView.class);
        target.redEnvelopeRecycle = Utils.findRequiredViewAsType(source, R.id.red_envelope_recycle, "field 'redEnvelopeRecycle'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.year_back, "method 'onViewClicked'");
        yearBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls finish
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHappinessBeanActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myBeans = null;
        target.redEnvelopeRecycle = null;

        // Removing the listener stops the view from holding a reference to the activity.
        yearBackView.setOnClickListener(null);
        yearBackView = null;
    }
}
