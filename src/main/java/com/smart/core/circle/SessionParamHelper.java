/*
 * Writes the current user's sid from MyApplication into the caller's map, under a key the caller
 * picks, and replaces any value already there. Every alias forwards to putSid.
 */
package com.smart.core.circle;

import com.smart.songpan.app.MyApplication;

import java.util.Map;

/**
 * Puts the logged-in user's sid into request parameters. Callers check that a user is logged in first.
 * All names do the same; {@link #putSid} holds the one body.
 */
public class SessionParamHelper {

    public static void putSid(Map<String, ? super String> map, String key) {
        // The current user is not checked for null, so a call made while nobody is logged in
        // throws NullPointerException rather than putting null.
        map.put(key, MyApplication.getInstance().getCurrentUser().getSid());
    }

    public static void putSession(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }

    public static void putSessionId(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }

    public static void putSessionParam(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }

    public static void putUserSid(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }

    public static void addSessionId(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }

    public static void addSessionParam(Map<String, ? super String> map, String key) {
        putSid(map, key);
    }
}
