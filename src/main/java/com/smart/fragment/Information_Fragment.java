/*
 * Tab container whose column list comes from a fixed address with newurl appended as the lmid
 * query value, and whose page for each column id is a ListInformationFragment given that id.
 */
package com.smart.fragment;

import com.smart.fragment.sub.ListInformationFragment;

public class Information_Fragment  extends ColFragment<ListInformationFragment> {

	private String newurl;

	public String getNewurl() {
		return newurl;
	}

	public void setNewurl(String newurl) {
		this.newurl = newurl;
	}
	
	@Override
	protected String getUrl() {
		return "http://www.county-tv.example/do/myapi/xwlm.php" + "?lmid=" + newurl;
	}

	@Override
	protected ListInformationFragment getFragment(int paramId) {
		ListInformationFragment mFragment = new ListInformationFragment();
		mFragment.setLmid(paramId);
		return mFragment;
	}

}
