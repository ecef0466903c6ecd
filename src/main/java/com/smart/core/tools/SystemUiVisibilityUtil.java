/*
 * Sets or clears the window's full-screen flag to hide or show the status bar; only the given
 * window is affected.
 */
package com.smart.core.tools;

import android.view.Window;
import android.view.WindowManager;

public class SystemUiVisibilityUtil {

    /** Hides the status bar (full screen) when hide is true, shows it again when false. */
    public static void hideStatusBar(Window window, boolean hide) {
        if (hide) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
