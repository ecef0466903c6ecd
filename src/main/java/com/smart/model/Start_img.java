/*
 * Holds the id and picture address of one start picture.
 */
package com.smart.model;

/** A start picture of the older API. */
public class Start_img {
	private int id;
	private String picurl;

	public int getId() {
		return id;
	}

	public String getPicurl() {
		return picurl;
	}
}
