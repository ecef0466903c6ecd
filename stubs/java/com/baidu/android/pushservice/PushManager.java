/**
 * Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice, not served by any registry):
 * records the API key and the notification builders; it opens no connection, so no push ever arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

public class PushManager {

    private static String apiKey;
    private static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<>();

    public static void startWork(Context context, int loginType, String apiKey) {
        // Keeps only the key, whereas the SDK uses context and loginType to start its service.
        PushManager.apiKey = apiKey;
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
