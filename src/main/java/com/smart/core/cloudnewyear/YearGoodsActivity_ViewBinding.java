/*
 * Links YearGoodsActivity to its layout: the constructor looks up the refresh layout and three
 * text views, stores them in the activity's fields, and puts debounced click listeners on the
 * goods button, the "my goods" view and the back view, all routed to onViewClicked. unbind
 * reverses this, nulling the activity's fields and removing the listeners, and may run only once.
 */
package com.smart.core.cloudnewyear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class YearGoodsActivity_ViewBinding implements Unbinder {
    private YearGoodsActivity target;

    /**
     * Kept so unbind can remove the click listeners; they hold the goods button, the my-goods view
     * and the back view, in that order.
     */
    private View view2131296500;
    private View view2131296780;
    private View view2131297323;

    @UiThread
    public YearGoodsActivity_ViewBinding(YearGoodsActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YearGoodsActivity_ViewBinding(final YearGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change fails at bind time, not later.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.yearDes = Utils.findRequiredViewAsType(source, R.id.year_des, "field 'yearDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goods_btn, "field 'goodsBtn' and method 'onViewClicked'");
        target.goodsBtn = Utils.castView(view, R.id.goods_btn, "field 'goodsBtn'", TextView.class);
        view2131296500 = view;
        // DebouncingOnClickListener drops a click that arrives straight after another, keeping a
        // double tap from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goodsTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_goods, "method 'onViewClicked'");
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.year_back, "method 'onViewClicked'");
        view2131297323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YearGoodsActivity target = this.target;
        // A second call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.yearDes = null;
        target.goodsBtn = null;
        target.goodsTime = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131297323.setOnClickListener(null);
        view2131297323 = null;
    }
}
