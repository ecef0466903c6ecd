/**
 * Stand-in for the Baidu push SDK's decompiler-named helper com.baidu.android.pushservice.d.o (not served by any
 * registry): a(map, key, value) puts key=value into the map and returns an empty StringBuilder for the caller to
 * append to.
 */
package com.baidu.android.pushservice.d;

import java.util.Map;

public class o {

    public static StringBuilder a(Map<String, ? super String> map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }
}
