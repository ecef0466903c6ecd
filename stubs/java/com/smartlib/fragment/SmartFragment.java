/*
 * onCreateView detaches a reused mRootView from its old parent, and isInit lets only the first of
 * onActivityCreated or setUserVisibleHint that finds the fragment created and visible start
 * loading.
 */
package com.smartlib.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's com.smartlib fragment: the subclass sets mRootView before
 * super.onCreateView, and startGetData runs once, when the fragment is created and visible.
 */
public abstract class SmartFragment extends Fragment {
	protected View mRootView;
	protected boolean isCreate;
	protected boolean isInit;
	private ProgressDialog mProgressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView.getParent() != null) ((ViewGroup) mRootView.getParent()).removeView(mRootView);
		isCreate = true;
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint() && !isInit) {
			isInit = true;
			startGetData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isCreate && !isInit) {
			isInit = true;
			startGetData();
		}
	}

	protected abstract void startGetData();

	protected void showProgressDialog() {
		if (mProgressDialog == null) mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
	}
}
