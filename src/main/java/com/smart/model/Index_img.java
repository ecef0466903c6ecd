/*
 * Holds one banner picture of the older home pages: id, title, picture address and video id.
 */
package com.smart.model;

/** A banner picture of the older home pages. */
public class Index_img {
	private int id;
	private String title;
	private String picurl;
	private String vodid;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getVodid() {
		return vodid;
	}
}
