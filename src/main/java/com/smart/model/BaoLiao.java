/*
 * Carries one report entry of the older API: its title, description, icon, number, posting time,
 * hit count, picture addresses and type, all filled from an answer.
 */
package com.smart.model;

import java.util.List;

/** A report (爆料) of the older API. */
public class BaoLiao {
	private int id;
	private String title;
	private String description;
	private String icon;
	private String number;
	private String posttime;
	private int hits;
	private List<String> picurl;
	private String type;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getNumber() {
		return number;
	}

	public String getPosttime() {
		return posttime;
	}

	public int getHits() {
		return hits;
	}

	/**
	 * The only setter here, so the hit count can change on the client.
	 */
	public void setHits(int hits) {
		this.hits = hits;
	}

	public List<String> getPicurl() {
		return picurl;
	}

	public String getType() {
		return type;
	}
}
