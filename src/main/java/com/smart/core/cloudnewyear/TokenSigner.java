package com.smart.core.cloudnewyear;

import java.util.Map;

/**
 * Request signing under another name: puts apitoken = md5(time + apitoken) and the time, and returns the
 * logged-in user's sid (null when nobody is logged in); see {@link com.smart.core.circle.RequestSigner#sign}.
 */
public class TokenSigner {

    public static String putTokenAndGetSid(CharSequence time, Map<String, ? super String> map, String tokenKey, String timeKey, String timeStr) {
        return com.smart.core.circle.RequestSigner.sign(time, map, tokenKey, timeKey, timeStr);
    }
}
