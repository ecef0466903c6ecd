/*
 * Lazily made, shared network adapter: the first getNetAdapter creates a RetrofitNetServer and
 * later calls reuse it.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.retrofit.RetrofitNetServer;

public class NetUtils {

    private static INetAdapter netAdapter;

    public static INetAdapter getNetAdapter() {
        if (netAdapter == null) netAdapter = new RetrofitNetServer();
        return netAdapter;
    }
}
