/*
 * Applies one fixed set of WebView settings in the constructor, so every instance gets the same
 * behaviour whether it is built in code or inflated from a layout; it adds no other state or
 * methods.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for the app's web pages: JavaScript and DOM storage on, pages fitted to the
 * screen width, pinch zoom without the zoom buttons.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // Passes null attributes to the two-argument constructor, so views built in code get the
        // same settings.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Wide viewport together with overview mode opens a page zoomed out to the screen width
        // instead of at its declared width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
