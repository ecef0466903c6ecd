/*
 * Supplies the column container inherited from ColFragment with a column count, a URL from getUrl,
 * and one child fragment per column id. Id 73 gets a VoteFragment, id 60 gets a ShowWapFragment
 * opened on a login URL (carrying the current user's name and password when someone is signed in),
 * and every other id gets a ListTalkaboutFragment bound to that id. Activity results are handed to
 * one child fragment before the default handling runs.
 */
package com.smart.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.songpan.app.MyApplication;
import com.smart.fragment.sub.ListTalkaboutFragment;
import com.smart.songpan.fragment.ShowWapFragment;
import com.smart.model.Col;

import java.util.ArrayList;
import java.util.List;

public class InteractionFragment extends ColFragment<Fragment> {
	/**
	 * Only the length of this array is used here, as the column count passed to setColNum.
	 */
	private static final int[] col_id = new int[] { 1,2,3 };
	private List<Col> mListCol;
	
	public InteractionFragment() {
		super();
		mListCol = new ArrayList<Col>();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The count is set only while mRootView is still null, so a reused root view does not set
		// it again.
		if (mRootView == null) {
			setColNum(col_id.length);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected String getUrl() {
		return "http://www.tvportal.example/do/myapi/baoliaolm.php";
	}
	
	@Override
	protected Fragment getFragment(int paramId) {
		Fragment fr;
		// Ids are matched literally; any id other than 73 or 60 falls through to a list fragment
		// for that id.
		if (paramId == 73) {
			fr = new VoteFragment();
		} else if (paramId == 60) {
			// With a signed-in user the name and password are appended as query values; without
			// one the URL ends at the trailing '&' with no credentials.
			if (MyApplication.getInstance().getCurrentUser() != null) {
				fr = ShowWapFragment.newInstance("http://bbs.tvforum.example:81/discuz_login_api.php?action=login&username="
						 + MyApplication.getInstance().getCurrentUser().getUsername()
						 + "&password="
						 + MyApplication.getInstance().getCurrentUser().getPassword());
			} else {
				fr = ShowWapFragment.newInstance("http://bbs.tvforum.example:81/discuz_login_api.php?action=login&");
			}
		} 
		else {
			fr = new ListTalkaboutFragment();
			((ListTalkaboutFragment)fr).setLmid(paramId);
		}
		return fr;
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Targets whichever child fragment sits at index 2 of the child manager's list, so at
        // least three child fragments must already be added or this call throws.
        getChildFragmentManager().getFragments().get(2).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
