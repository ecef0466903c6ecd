/*
 * Holds one picture story: id, comments, description, diggnum, hits, picture address and time, all
 * of them text except the id. It is Serializable, so stories can be passed in an Intent, and every
 * field has a setter, so an entry can also be built in code.
 */
package com.smart.model;

import java.io.Serializable;

/** A picture story handed to the picture viewer. */
public class ImageNews implements Serializable {
	private int id;
	private String comments;
	private String description;
	private String diggnum;
	private String hits;
	private String picurl;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDiggnum() {
		return diggnum;
	}

	public void setDiggnum(String diggnum) {
		this.diggnum = diggnum;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
