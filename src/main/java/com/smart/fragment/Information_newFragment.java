package com.smart.fragment;

import com.smartlib.fragment.SmartFragment;

/**
 * Column tabs read from the column list. Each tab is a ZhengWuFragment.
 */
public class Information_newFragment  extends ColFragment<SmartFragment> {

	private String newurl;

	public String getNewurl() {
		return newurl;
	}

	public void setNewurl(String newurl) {
		this.newurl = newurl;
	}

	@Override
	protected String getUrl() {
		// If setNewurl was never called, the query ends in "lmid=null".
		return "http://www.county-tv.example/do/myapi/xwlm.php" + "?lmid=" + newurl;
	}

	@Override
	protected SmartFragment getFragment(int paramId) {
		ZhengWuFragment mXiangZhengFragment = new ZhengWuFragment();
        mXiangZhengFragment.setLmid(paramId);
        return mXiangZhengFragment;
	}

}
