/*
 * Shows one web page in a web view created in code, not taken from the layout. newInstance stores
 * the start URL. finishCreateView adds the view to the bound container, sets its clients, zoom
 * controls and an extended user agent, then loads Url. Followed links load in the same view and
 * update Url, isCanBack steps back through its history, and onDestroy releases it.
 */
package com.smart.songpan.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.X5WebView;
import com.smart.songpan.R;

/**
 * 详情WAP页
 */
public class ShowWapFragment extends RxLazyFragment {
	@BindView(R.id.newsplayer_webview)
	public ViewGroup mViewParent;

	@BindView(R.id.wap_progress)
	public ProgressBar mProgressBar;
	private String Url;
	private boolean isInit = false;
	private X5WebView mWebView;


	/**
	 * 返回一则新闻详情的WAP
	 *
	 * @param url 新闻详情的全路径
	 * @return 新闻详情页面
	 */
	public static ShowWapFragment newInstance(String url) {
		ShowWapFragment fragment = new ShowWapFragment();
		fragment.setUrl(url);
		fragment.setMulti(false);
		return fragment;
	}


	/**
	 * 获取布局Layout
	 *
	 * @return layout布局ID
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.showwap_fragment_layout;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void finishCreateView(Bundle state) {
		//创建webview
		mWebView = new X5WebView(getActivity(), null);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		//设置Web视图
		mWebView.setWebViewClient(new WebViewClient() {
			//页面加载完成
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			//页面加载失败
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			//证书校验失败时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links matching these patterns are swallowed: returning true without loading
				// leaves the current page in place.
				if (url.contains("openapp") || url.contains("https://plogin.m.jd.com/cgi-bin/m/wxlogin") || url.contains("https://plogin.m.jd.com/cgi-bin/m/qqlogin")) {
					return true;
				}
				// Other links load in this same view, and Url records the latest one for getUrl.
				view.loadUrl(url);
				Url = url;
				return true;
			}
		});
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				//进度为100时归零
				if (newProgress == 100) {
					// Resetting 100 to 0 empties the bar when a page finishes instead of leaving
					// it full.
					newProgress = 0;
				}
				mProgressBar.setProgress(newProgress);
			}
		});
		isInit = true;
		mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
			+ "spxrm-app-2022scab");
		// Url must be set by newInstance or setUrl before this runs. Later setUrl calls do not
		// reload, but refushWebView does.
		mWebView.loadUrl(Url);
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}

	public String getUrl() {
		return Url;
	}

	public boolean isCanBack() {
		// Needs finishCreateView to have run first. It returns true when it consumed the back step
		// by going back in page history, and false when there is no earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return false;
		}
	}

	public void refushWebView(String url) {
		if (mWebView != null) {
			mWebView.loadUrl(url);
		}
	}

	public void setUrl(String url) {
		Url = url;
	}
}
