package com.jiongbull.jlog;

import android.util.Log;

/**
 * Stand-in for the JLog logging library (not served by Maven Central): writes to Android's log.
 */
public class JLog {

    private static final String TAG = "JLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
