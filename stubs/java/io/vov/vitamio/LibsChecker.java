package io.vov.vitamio;

import android.app.Activity;

/** Stand-in for Vitamio's native-library check: nothing native to set up here. */
public class LibsChecker {

	/**
	 * Always true here, while Vitamio's own check can return false until its libraries are
	 * unpacked.
	 */
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
