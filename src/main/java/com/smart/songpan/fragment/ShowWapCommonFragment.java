package com.smart.songpan.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * 网页: a plain web page. mWebView is bound by ShowWapCommonFragment_ViewBinding.
 */
public class ShowWapCommonFragment extends RxLazyFragment {

    public WebView mWebView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_wap_common;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
