/*
 * Shows one web page inside the fragment: newInstance puts the address in the arguments,
 * finishCreateView loads it into the bound WebView once the view exists, and onDestroyView
 * destroys that WebView.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 网页: a plain web page, the address given as argument "url". mWebView is bound by
 * ShowWapCommonFragment_ViewBinding.
 */
public class ShowWapCommonFragment extends RxLazyFragment {

    public WebView mWebView;

    public static ShowWapCommonFragment newInstance(String url) {
        ShowWapCommonFragment fragment = new ShowWapCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_wap_common;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // With a WebViewClient set, links the page follows load in this same WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString("url") != null) {
            mWebView.loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroyed before super.onDestroyView, while the field still holds the bound view.
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
