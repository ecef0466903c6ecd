/*
 * Static front door of the statistics SDK. Every method forwards its arguments, in the same order,
 * to the single StatisticsMethod instance and returns that call's boolean unchanged. No state,
 * checks or threads live here, so the rules on call order and the meaning of each result belong to
 * StatisticsMethod.
 */
package com.example.sdk.statisticssdk;

/**
 * The SDK's entry for the app: each call hands on to the shared StatisticsMethod, so SDKInit
 * must come first (until then every log call returns false and sends nothing).
 */
public class StatisticsMainInit {

    /**
     * The five values go to initSDK exactly as given; nothing here rejects null or empty ones.
     */
    public static void SDKInit(String areaId, String deviceId, String appVersion, String ip, String netType) {
        StatisticsMethod.getInstance().initSDK(areaId, deviceId, appVersion, ip, netType);
    }

    public static boolean appStart(String channelName, String place) {
        return StatisticsMethod.getInstance().appStart(channelName, place);
    }

    public static boolean appLogin(String userId) {
        return StatisticsMethod.getInstance().appLogin(userId);
    }

    public static boolean appStop() {
        return StatisticsMethod.getInstance().appStop();
    }

    /**
     * info is passed on as a raw int, as ways is in shareLog; StatisticsMethod alone decides what
     * their values mean.
     */
    public static boolean thumbsUpLog(String userId, String sourceId, String sourceName, int info) {
        return StatisticsMethod.getInstance().thumbsUpLog(userId, sourceId, sourceName, info);
    }

    public static boolean newsInfoCollect(String userId, String sourceId, String sourceName, String type) {
        return StatisticsMethod.getInstance().newsInfoCollect(userId, sourceId, sourceName, type);
    }

    public static boolean commentaryLog(String userId, String sourceId, String sourceName, String desc) {
        return StatisticsMethod.getInstance().commentaryLog(userId, sourceId, sourceName, desc);
    }

    /**
     * Unlike the other content logs, this one names the item only by newId and carries no source
     * name.
     */
    public static boolean reportLog(String userId, String newId, String desc) {
        return StatisticsMethod.getInstance().reportLog(userId, newId, desc);
    }

    public static boolean shareLog(String userId, String sourceId, String sourceName, int ways) {
        return StatisticsMethod.getInstance().shareLog(userId, sourceId, sourceName, ways);
    }

    public static boolean newsInfoVisit(String userId, String sourceId, String sourceName, String sourceTags, String action) {
        return StatisticsMethod.getInstance().newsInfoVisit(userId, sourceId, sourceName, sourceTags, action);
    }
}
