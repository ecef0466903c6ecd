/*
 * Wraps a VideoView that attach creates inside a caller's container and release takes out again.
 * In between, the path, play and pause calls do nothing while no view exists. Alongside playback
 * it keeps state set by callers and read through getters: live name, live or replay, full-screen
 * and lock flags, and battery level and charging. mRelease reports whether the player is detached,
 * so a caller can attach it again after release.
 */
package com.smart.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * The older live-TV player: a VideoView put into the given container, with the live name, live or
 * replay, full screen and lock, and the battery shown on it.
 */
public class SmartMediaPlayer {
	private final Context mContext;
	private VideoView mVideoView;
	private View mContainer;
	private String mLiveName;
	private boolean mIsLive;
	private boolean mFullScreen;
	private boolean mLock;
	/**
	 * Starts true because no view exists yet; attach clears it and release sets it again.
	 */
	private boolean mRelease = true;
	private int mBatteryLevel;
	private boolean mBatteryCharging;

	public SmartMediaPlayer(Context context) {
		mContext = context;
	}

	/** Puts the player into container (a ViewGroup); a tap on it toggles full screen. */
	public void attach(View container, Activity activity) {
		mContainer = container;
		mVideoView = new VideoView(activity);
		((ViewGroup) container).addView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// A long press on the video flips full screen through OnFullScreen, passing the container.
		mVideoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				OnFullScreen(mContainer);
				return true;
			}
		});
		mRelease = false;
	}

	/** Called when full screen is asked for or left; subclasses size the container first. */
	public void OnFullScreen(View view) {
		// Only flips the flag that isFullScreen reports.
		mFullScreen = !mFullScreen;
	}

	public void setVideoPath(String path) {
		if (mVideoView != null) mVideoView.setVideoPath(path);
	}

	public void startPlay() {
		if (mVideoView != null) mVideoView.start();
	}

	public void pause() {
		if (mVideoView != null) mVideoView.pause();
	}

	public boolean isPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	public void release() {
		if (mVideoView != null) {
			// Stops playback before the view leaves the container. Setting the field to null then
			// turns the other calls into no-ops until the next attach.
			mVideoView.stopPlayback();
			((ViewGroup) mContainer).removeView(mVideoView);
			mVideoView = null;
		}
		mRelease = true;
	}

	public boolean isRelease() {
		return mRelease;
	}

	public void setLiveName(String name) {
		mLiveName = name;
	}

	public String getLiveName() {
		return mLiveName;
	}

	public void IsLive(boolean isLive) {
		mIsLive = isLive;
	}

	public boolean isLive() {
		return mIsLive;
	}

	public boolean isFullScreen() {
		return mFullScreen;
	}

	public boolean isLock() {
		return mLock;
	}

	public void setBatteryLevel(int level) {
		mBatteryLevel = level;
	}

	public void setBatteryCharging(boolean charging) {
		mBatteryCharging = charging;
	}
}
