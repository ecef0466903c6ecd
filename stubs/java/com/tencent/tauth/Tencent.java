/**
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served by any registry). QQ sign-in needs the QQ
 * app and Tencent's servers, which are not here: login signs in one QQ account at once, with no QQ app, and completes
 * with the openid, access_token and expires_in QQ hands back. The account's openid and nickname are the settings
 * (system properties) qq.openid and qq.nickname, its picture qq.figureurl; by default the openid is made from the app
 * id, the nickname is "QQ用户" and there is no picture. Sharing needs QQ itself: shareToQQ and shareToQzone report
 * onError with NOT_AVAILABLE, so no share result is made up. Token and openid are kept as set.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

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
        String openId = openId(token.getAppId());
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", openId);
            values.put("access_token", accessToken(openId));
            values.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The listener hears onComplete before login returns; with the real SDK the result comes
        // later, after QQ or its web page closes, and is handed on through onActivityResultData.
        listener.onComplete(values);
        return 0;
    }

    /** The openid of the account that signs in to the app of that id. */
    public static String openId(String appId) {
        return System.getProperty("qq.openid", md5("qq:" + appId));
    }

    /** The access token login hands out for that openid. */
    public static String accessToken(String openId) {
        return md5("token:" + openId);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Nothing was started for a result (login does not open QQ), so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // The real SDK passes the login or share result that QQ sends back on to the listener
        // here; this stub never calls the listener and always returns false.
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
