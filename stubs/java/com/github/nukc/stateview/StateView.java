/**
 * Stand-in for the StateView library (com.github.nukc.stateview, not served by Maven Central): a layer laid
 * over a container's content that shows a loading, retry or empty view, or nothing (the content). The
 * loading and retry views come from the layouts given to setLoadingResource / setRetryResource (a spinner
 * and a "tap to retry" text otherwise). A tap on the retry view shows the loading view and calls the
 * OnRetryClickListener.
 */
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView extends FrameLayout {

    private int mLoadingResource;

    private int mRetryResource;

    private View mLoadingView;

    private View mRetryView;

    private View mEmptyView;

    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        super(context);
        // While shown, the layer takes the touches meant for the content under it.
        setClickable(true);
        setVisibility(GONE);
    }

    /** Lays a new StateView over the content of parent (meant for a FrameLayout or RelativeLayout). */
    public static StateView inject(ViewGroup parent) {
        // The new layer is always just added as the parent's last child. In a LinearLayout this
        // puts it after the content rather than over it, unlike the library, which wraps such a
        // parent's content in a FrameLayout.
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** Lays a new StateView over the activity's content view. */
    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
        if (mLoadingView != null) {
            removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
        if (mRetryView != null) {
            removeView(mRetryView);
            mRetryView = null;
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            if (mLoadingResource != 0) {
                mLoadingView = inflate(mLoadingResource);
            } else {
                mLoadingView = new ProgressBar(getContext());
                addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        show(mLoadingView);
    }

    public void showRetry() {
        if (mRetryView == null) {
            if (mRetryResource != 0) {
                mRetryView = inflate(mRetryResource);
            } else {
                mRetryView = centredText("加载失败，点击重试");
            }
            mRetryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        show(mRetryView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = centredText("暂无数据");
        }
        show(mEmptyView);
    }

    /** Hides the layer, so the content shows. */
    public void showContent() {
        setVisibility(GONE);
    }

    private View inflate(int layoutResource) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        addView(view);
        return view;
    }

    private View centredText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
