/*
 * Shows a web page in a WebView. The address comes from a WapOpinion extra, or from a bare URL
 * string when no opinion is sent. The title comes from send_title, or else from the opinion.
 * initViews sets everything up and then calls loadData, which loads the URL only if one is
 * present. onDestroy destroys the WebView before the base class's onDestroy runs.
 */
package com.smart.songpan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smart.core.base.RxBaseWapActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.songpan.R;

/**
 * 网页: shows the page of a WapOpinion. Extras: "send_object" = WapOpinion, optional "send_title"
 * (a title that overrides the opinion's).
 */
public class ShowWapActivity extends RxBaseWapActivity {
    private WebView mWebView;
    private WapOpinion opinion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.show_wap_webview);
        // With a WebViewClient set, links the user follows open inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        opinion = (WapOpinion) getIntent().getSerializableExtra("send_object");
        String title = getIntent().getStringExtra("send_title");
        // the older screens send the address alone (send_string)
        if (opinion == null && getIntent().getStringExtra("send_string") != null) {
            String url = getIntent().getStringExtra("send_string");
            // Builds a WapOpinion with the URL in two positions and the passed title, so loadData
            // works the same way for both kinds of launch.
            opinion = new WapOpinion(false, false, url, url, "", title, 0);
        }
        // An explicit title wins. An empty or missing title falls back to the opinion's title.
        if (TextUtils.isEmpty(title) && opinion != null) {
            title = opinion.getTitle();
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
        // With no opinion or an empty URL, nothing is loaded and the page stays blank.
        if (opinion != null && !TextUtils.isEmpty(opinion.getUrl())) {
            mWebView.loadUrl(opinion.getUrl());
        }
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onDestroy() {
        // mWebView is null if initViews never ran.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
