/*
 * Writes the token and time entries into the caller's parameter map and reports the current
 * session id. It reads both the app's apitoken and the current user from MyApplication at the
 * moment of the call. The map is changed in place, so the caller passes the very map it will send,
 * and any entries already under tokenKey or timeKey are replaced. The aliases only delegate, so
 * all behaviour lives in sign.
 */
package com.smart.core.circle;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.StringUtil;
import com.smart.songpan.app.MyApplication;

import java.util.Map;

/**
 * Signs a request: every call puts tokenKey = md5(time + apitoken) and timeKey = time into the parameters, where
 * the first argument holds the request time (DateUtil.getTempDate()) and apitoken is the one the app got at start.
 * All names below do the same; {@link #sign} holds the one body.
 */
public class RequestSigner {

    /**
     * @param time    the request time as text (a StringBuilder or String starting with it)
     * @param map     the request parameters
     * @param timeStr the same time, put under timeKey
     * @return the logged-in user's sid, or null when nobody is logged in
     */
    public static String sign(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        // time.toString() lets either a StringBuilder or a String be passed; for example, time "X"
        // with apitoken "T" hashes the string "XT". The hash uses time while timeKey stores
        // timeStr, so callers pass the same text twice. If tokenKey equals timeKey, the second put
        // wins and only timeStr remains.
        map.put(tokenKey, StringUtil.md5(time.toString() + MyApplication.getInstance().getApitoken()));
        map.put(timeKey, timeStr);
        // The user is read after the map is filled, so the map gets both entries even when nobody
        // is logged in and the method returns null.
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        return user != null ? user.getSid() : null;
    }

    /**
     * Each alias below passes all arguments to sign unchanged and returns its result.
     */
    public static String signRequest(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String signParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String putParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String putSignedParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String putTokenParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String putToken(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String addSignParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String addSignature(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String addSignedParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }

    public static String addTokenAndTime(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return sign(time, map, tokenKey, timeKey, timeStr);
    }
}
