/*
 * Offers putTokenParams, which passes all five arguments unchanged to RequestSigner.sign and
 * returns the sid that it gives back.
 */
package com.smart.core.circle;

import java.util.Map;

/**
 * Request signing under another name; see {@link RequestSigner#sign}.
 */
public class ApiParamHelper {

    public static String putTokenParams(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return RequestSigner.sign(time, map, tokenKey, timeKey, timeStr);
    }
}
