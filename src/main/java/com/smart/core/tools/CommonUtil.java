/*
 * Small shared helpers: a connectivity check, a process-wide click throttle kept in one static
 * time, and a formatter for media positions.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class CommonUtil {

    /** Shortest time between two accepted clicks. */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Having no connectivity service counts as offline.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the click may go ahead: at least MIN_CLICK_INTERVAL ms since the last accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Worked: after a click is accepted at 1000 ms, one at 1300 is refused and leaves the
        // stored time at 1000, so one at 1500 is accepted. The stored time is shared by every
        // caller, so an accepted click anywhere throttles all of them.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /** Player time from milliseconds: "mm:ss", or "h:mm:ss" from one hour on. */
    public static String generateTime(long ms) {
        // Worked: 3725000 ms is 3725 s, giving 1:02:05, and 65000 ms gives 01:05. Leftover
        // milliseconds are dropped.
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
