/*
 * Tab container whose column list comes from a fixed address with newurl appended as the lmid
 * query value; each column id becomes a page from ZhengWuFragment.newInstance.
 */
package com.smart.fragment;

import android.support.v4.app.Fragment;

import com.smart.songpan.fragment.ZhengWuFragment;

public class Information_newFragment  extends ColFragment<Fragment> {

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
	protected Fragment getFragment(int paramId) {
		return ZhengWuFragment.newInstance(paramId, false, 0);
	}

}
