/*
 * Shadows WeiboSsoSdk so that its static initializer and constructor do nothing and initConfig
 * always reports success. Nothing native is loaded, so code that registers with the SDK runs on
 * the JVM. visitorLogin calls the listener at once, on the caller's thread.
 */
package com.smart.songpan;

import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.WeiboSsoSdkConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Weibo SDK's device sign-on part loads an ARM-only native library (sharewind) when first
 * touched, which a JVM can't: here it loads nothing, so that registerApp, and the screens that call it, run.
 * Weibo's device report (visitor login) is not made, its answer is an empty device id.
 */
@Implements(WeiboSsoSdk.class)
public class ShadowWeiboSsoSdk {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected static boolean initConfig(WeiboSsoSdkConfig config) {
        return true;
    }

    /** Weibo's device report is not made; the SDK is told it is done (with no device id). */
    @Implementation
    protected void visitorLogin(VisitorLoginListener listener) throws ReflectiveOperationException {
        WeiboSsoSdk.VisitorLoginInfo info = new WeiboSsoSdk.VisitorLoginInfo();
        // mAid is private, so reflection fills it before the listener sees the info; if the field
        // were renamed, this line would throw NoSuchFieldException.
        java.lang.reflect.Field aid = WeiboSsoSdk.VisitorLoginInfo.class.getDeclaredField("mAid");
        aid.setAccessible(true);
        aid.set(info, "");
        listener.handler(info);
    }
}
