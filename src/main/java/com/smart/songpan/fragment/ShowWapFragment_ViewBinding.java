/*
 * Binds ShowWapFragment's web view container and progress bar by id from its inflated root and
 * nulls them on unbind. The container is fetched only as a ViewGroup, which is all the fragment
 * needs to add its own web view into it. A second unbind throws.
 */
package com.smart.songpan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.songpan.R;

public class ShowWapFragment_ViewBinding implements Unbinder {

	private ShowWapFragment target;

	@UiThread
	public ShowWapFragment_ViewBinding(ShowWapFragment target, View source) {
		this.target = target;

		target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShowWapFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewParent = null;
		target.mProgressBar = null;
	}
}
