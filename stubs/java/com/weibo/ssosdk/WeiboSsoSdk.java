package com.weibo.ssosdk;

/**
 * Stand-in for the Weibo SDK's sign-on helper (com.weibo.ssosdk.WeiboSsoSdk of
 * io.github.sinaweibosdk:core): the served one loads a native library at its first use (the SDK's
 * registerApp), which can't load here, so every screen that sets up Weibo sharing or login failed.
 * This one keeps the SDK's calls and signs nobody on: no visitor login, no device id.
 */
public class WeiboSsoSdk {

    private static WeiboSsoSdk sInstance;

    private WeiboSsoSdk() {
    }

    public static synchronized boolean initConfig(WeiboSsoSdkConfig config) {
        return config != null;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (sInstance == null) sInstance = new WeiboSsoSdk();
        return sInstance;
    }

    public void updateSub(String sub) {
    }

    /** No visitor login here: the listener is never called. */
    public void visitorLogin(VisitorLoginListener listener) {
    }

    public String getAid() {
        return "";
    }

    public void getAid(AidListener listener) {
    }
}
