/*
 * Holds one banner picture of the older API, with what is needed to open the thing it points to:
 * title, description, posting time, video id, one picture address and a picture list, vote flag,
 * connect and a jump address. All fields are read-only once parsed.
 */
package com.smart.model;

import java.util.List;

/** A banner picture of the older API. */
public class TopImg {
	private int id;
	private String title;
	private String description;
	private long posttime;
	private String vodid;
	private String picurl;
	private List<String> pic;
	private int ifvote;
	private int connect;
	private String jumpurl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public long getPosttime() {
		return posttime;
	}

	public String getVodid() {
		return vodid;
	}

	public String getPicurl() {
		return picurl;
	}

	public List<String> getPic() {
		return pic;
	}

	public int getIfvote() {
		return ifvote;
	}

	public int getConnect() {
		return connect;
	}

	public String getJumpurl() {
		return jumpurl;
	}
}
