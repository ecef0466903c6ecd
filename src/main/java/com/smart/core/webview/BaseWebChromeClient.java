/*
 * Forwards a web page's requests to show or hide a full-screen custom view, such as HTML5 video,
 * to the VideoImpl given at construction.
 */
package com.smart.core.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that hands the page's full-screen video to a VideoImpl.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final VideoImpl mVideoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The callback is passed along with the view, so the VideoImpl holds what the WebView
        // needs when full screen ends.
        mVideoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoImpl.onHideCustomView();
    }
}
