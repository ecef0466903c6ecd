package io.vov.vitamio.radio;

import android.os.Binder;

/** Stand-in for Vitamio's radio: the binder of RadioService, holding its listeners. */
public class RadioBinder extends Binder {
	private final RadioService service;
	RadioPlayStatusListener statusListener;
	OnPlayTimeListener timeListener;

	RadioBinder(RadioService service) {
		this.service = service;
	}

	public RadioService getService() {
		return service;
	}

	public void setPlayStatusListener(RadioPlayStatusListener listener) {
		statusListener = listener;
	}

	public void setPlayTimeListener(OnPlayTimeListener listener) {
		timeListener = listener;
	}

	public interface OnPlayTimeListener {
		void onPlayTime(long totalTime, long playTime);
	}
}
