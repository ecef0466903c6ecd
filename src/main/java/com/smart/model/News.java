/*
 * Holds one news item of the older API: id, title, type and news type, jump and page addresses,
 * one picurl and a pic list, counts of comments and hits as text, posting time as a number, video
 * id, vote flag, author and connect. It is Serializable so it can be passed between screens. Most
 * fields have setters so an item can be built or changed in code, but type, picurl, comments, hits
 * and author can only be read.
 */
package com.smart.model;

import java.io.Serializable;
import java.util.List;

/** A news item of the older API. */
public class News implements Serializable {
	private int id;
	private int connect;
	private String jumpurl;
	private String title;
	private int type;
	private String picurl;
	/**
	 * comments and hits are kept as text, in the form the answer gives them.
	 */
	private String comments;
	private String description;
	private String hits;
	private long posttime;
	private String vodid;
	private List<String> pic;
	private int ifvote;
	private int newstype;
	private String url;
	private String author;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getConnect() {
		return connect;
	}

	public void setConnect(int connect) {
		this.connect = connect;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getComments() {
		return comments;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHits() {
		return hits;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public String getVodid() {
		return vodid;
	}

	public void setVodid(String vodid) {
		this.vodid = vodid;
	}

	public List<String> getPic() {
		return pic;
	}

	public void setPic(List<String> pic) {
		this.pic = pic;
	}

	public int getIfvote() {
		return ifvote;
	}

	public void setIfvote(int ifvote) {
		this.ifvote = ifvote;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAuthor() {
		return author;
	}
}
