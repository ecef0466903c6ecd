/*
 * One global switch, off by default, that turns on full HTTP body logging in the SDK.
 */
package com.example.sdk.config;

public class Constances {

    /**
     * Logs whole request and response bodies of the SDK's HTTP calls when set.
     */
    public static boolean IS_TESTING = false;
}
