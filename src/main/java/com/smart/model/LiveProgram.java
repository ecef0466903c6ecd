/*
 * Holds one programme of a playbill: id, name, start time, replay address and an enabled value.
 */
package com.smart.model;

/** A programme of a channel's playbill (older API): start time in seconds, its replay address. */
public class LiveProgram {
	private String id;
	private String name;
	private long time;
	private String url;
	private String enabled;
	/**
	 * state and playing are the only fields with setters, so the client can mark a programme
	 * without fetching the playbill again; all other fields stay as parsed.
	 */
	private int state;
	private boolean playing;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getEnabled() {
		return enabled;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
