/**
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served by any registry). QQ sign-in and sharing
 * need the QQ app and Tencent's servers, which are not here: login, shareToQQ and shareToQzone report onError with
 * NOT_AVAILABLE, so no user or share result is ever made up. Token and openid are kept as set.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static final int NOT_AVAILABLE = -1;
    static final String NOT_AVAILABLE_MESSAGE = "QQ is not available here";

    private final QQToken token;

    /** The params of the last shareToQQ or shareToQzone, as QQ would have got them. */
    private Bundle lastShare;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notAvailable());
        return NOT_AVAILABLE;
    }

    /** Nothing was started for a result (login never opens QQ), so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        listener.onError(notAvailable());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        listener.onError(notAvailable());
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public Bundle getLastShare() {
        return lastShare;
    }

    public static UiError notAvailable() {
        return new UiError(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, null);
    }
}
