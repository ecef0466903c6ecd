/*
 * Finishes signing a request: appends the app's API token to the string the caller has already
 * built, stores its MD5 under signKey and stores sidValue under sidKey.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.tools.StringUtil;
import com.smart.songpan.app.MyApplication;

import java.util.HashMap;

public final class RequestSigner {

    public static String signRequest(StringBuilder sb, HashMap<String, ? super String> finalMap, String signKey, String sidKey, String sidValue) {
        sb.append(MyApplication.getInstance().getApitoken());
        finalMap.put(signKey, StringUtil.md5(sb.toString()));
        finalMap.put(sidKey, sidValue);
        // The returned sid comes from the current user and is independent of the sidValue just put
        // into the map.
        return MyApplication.getInstance().getCurrentUser()
                .getSid();
    }
}
