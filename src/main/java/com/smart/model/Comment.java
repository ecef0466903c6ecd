/*
 * Holds one comment of the older API: the author's id, name and icon, the text, a number, the
 * posting time, picture addresses and a type. It is Serializable, so it can travel in an Intent or
 * Bundle. Its setters let a comment be built in code as well as parsed.
 */
package com.smart.model;

import java.io.Serializable;
import java.util.List;

/** A comment (or a report shown as one) of the older API. */
public class Comment implements Serializable {
	private int id;
	private String uid;
	private String username;
	private String icon;
	private String content;
	private String number;
	private String posttime;
	private List<String> picurl;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The user id can be set but has no getter in this class.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPosttime() {
		return posttime;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public List<String> getPicurl() {
		return picurl;
	}

	public void setPicurl(List<String> picurl) {
		this.picurl = picurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
