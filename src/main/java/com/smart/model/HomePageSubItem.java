/*
 * Holds one entry of a home-page section: article id, title, picture addresses, video id, posting
 * time as a number, hit count as text, description and a jump address.
 */
package com.smart.model;

import java.util.List;

/** An item of a home-page section (older API). */
public class HomePageSubItem {
	private int aid;
	private String title;
	private List<String> pic;
	private String vodid;
	private long posttime;
	private String hits;
	private String description;
	private String jumpurl;

	public int getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getPic() {
		return pic;
	}

	public String getVodid() {
		return vodid;
	}

	public long getPosttime() {
		return posttime;
	}

	public String getHits() {
		return hits;
	}

	public String getDescription() {
		return description;
	}

	public String getJumpurl() {
		return jumpurl;
	}
}
