/*
 * Shows a page's full-screen view over the whole window and puts the page back afterwards. A
 * WebChromeClient is expected to forward its onShowCustomView and onHideCustomView calls here.
 * While a view is up, mCustomView, mCallback, mFullScreenLayout and mOrientation hold what the
 * hide step needs to undo the show step. The hide step clears them, so the next show starts fresh.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Full-screen playback of HTML5 video in a WebView: the page's video view is laid over the whole
 * window in landscape, and the page comes back when the video leaves full screen.
 */
public class VideoImpl {

    private final Activity mActivity;

    private final WebView mWebView;

    private FrameLayout mFullScreenLayout;

    private View mCustomView;

    private WebChromeClient.CustomViewCallback mCallback;

    private int mOrientation;

    public VideoImpl(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show while a view is already up is refused by telling its callback that the
        // view is hidden at once, so the first view stays on screen.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCallback = callback;
        // This is read before the landscape request below. Otherwise onHideCustomView would
        // restore landscape instead of the caller's orientation.
        mOrientation = mActivity.getRequestedOrientation();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mFullScreenLayout = new FrameLayout(mActivity);
        mFullScreenLayout.setBackgroundColor(Color.BLACK);
        mFullScreenLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFullScreenLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE keeps the WebView's place and size in the layout behind the
        // overlay.
        mWebView.setVisibility(View.INVISIBLE);
    }

    public void onHideCustomView() {
        // Without a shown view this returns at once, so extra hide calls change nothing.
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mFullScreenLayout);
        mFullScreenLayout.removeAllViews();
        mFullScreenLayout = null;
        mCustomView = null;
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(mOrientation);
        mWebView.setVisibility(View.VISIBLE);
        // The callback is told only after the window flag, the orientation and the WebView are
        // back.
        mCallback.onCustomViewHidden();
        mCallback = null;
    }
}
