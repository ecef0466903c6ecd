package io.vov.vitamio.radio;

/** Stand-in for Vitamio's radio: the player's state changes. */
public interface RadioPlayStatusListener {
	void onStart();

	void onPause();

	void onError();

	void onComplete();

	void onBuffer(boolean isBuffer);

	void onPrepare();
}
