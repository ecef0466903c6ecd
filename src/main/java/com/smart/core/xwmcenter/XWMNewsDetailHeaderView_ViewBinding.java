/*
 * Connects XWMNewsDetailHeaderView to its inflated layout, found by ButterKnife through the class
 * name when the view calls ButterKnife.bind. The constructor looks up each required view by id,
 * casts it into the matching public field, and attaches a debouncing click listener to every share
 * icon that forwards to onViewClicked. unbind reverses this: it clears the fields, detaches the
 * listeners and forbids a second call.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
    private XWMNewsDetailHeaderView target;

    /**
     * Kept so unbind can remove the click listeners even after the target's fields are set to
     * null.
     */
    private View shareIcon1View;
    private View shareIcon2View;
    private View shareIcon3View;
    private View shareIcon4View;
    private View shareIcon5View;

    @UiThread
    public XWMNewsDetailHeaderView_ViewBinding(XWMNewsDetailHeaderView target) {
        // The view inflates its layout into itself, so it serves as both the object to fill and
        // the root to search.
        this(target, target);
    }

    @UiThread
    public XWMNewsDetailHeaderView_ViewBinding(final XWMNewsDetailHeaderView binder, View source) {
        this.target = binder;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        binder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        binder.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
        binder.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        binder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        binder.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
        binder.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);

        View view;
        // The message names both the field and the click method, since this one lookup serves both
        // bindings.
        view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
        binder.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);

        shareIcon1View = view;
        // DebouncingOnClickListener drops a click arriving right after another, so a quick double
        // tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                binder.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
        binder.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
        shareIcon2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                binder.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
        binder.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
        shareIcon3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                binder.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
        binder.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
        shareIcon4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                binder.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
        binder.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
        shareIcon5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                binder.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMNewsDetailHeaderView target = this.target;
        // Clearing target first makes any later unbind call fail here instead of running the
        // cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mLlInfo = null;
        target.mTvAuthor = null;
        target.mTvTime = null;
        target.mhits = null;
        target.mWvContent = null;
        target.share_icon1 = null;
        target.share_icon2 = null;
        target.share_icon3 = null;
        target.share_icon4 = null;
        target.share_icon5 = null;

        // Detaching the listeners stops the views from holding the binder and its target through
        // the anonymous classes.
        shareIcon1View.setOnClickListener(null);
        shareIcon1View = null;
        shareIcon2View.setOnClickListener(null);
        shareIcon2View = null;
        shareIcon3View.setOnClickListener(null);
        shareIcon3View = null;
        shareIcon4View.setOnClickListener(null);
        shareIcon4View = null;
        shareIcon5View.setOnClickListener(null);
        shareIcon5View = null;
    }
}
