/*
 * Finds the WebView with id common_web_view in the inflated root and assigns it to
 * ShowWapCommonFragment's mWebView, then clears that field on unbind. A missing or mistyped view,
 * or a second unbind, throws.
 */
package com.smart.songpan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class ShowWapCommonFragment_ViewBinding implements Unbinder {

	private ShowWapCommonFragment target;

	@UiThread
	public ShowWapCommonFragment_ViewBinding(ShowWapCommonFragment target, View source) {
		this.target = target;

		target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShowWapCommonFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWebView = null;
	}
}
