/*
 * Describes a live channel: id, title, stream address and picture. It is Serializable so it can be
 * passed in an Intent, and it also serves as Result_Emergency's data.
 */
package com.smart.model;

import java.io.Serializable;

/** A live channel of the older API. */
public class Live implements Serializable {
	private int id;
	private String title;
	private String liveurl;
	private String picurl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLiveurl() {
		return liveurl;
	}

	public String getPicurl() {
		return picurl;
	}
}
