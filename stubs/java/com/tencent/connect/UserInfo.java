/**
 * Stand-in for the QQ open SDK's UserInfo (com.tencent.connect, not served by any registry): getUserInfo completes
 * with the profile (nickname, figureurl, figureurl_qq_2) of the QQ account the stand-in Tencent signed in, if the
 * token is the one its login handed out; otherwise it reports onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = Tencent.openId(token.getAppId());
        if (!openId.equals(token.getOpenId()) || !Tencent.accessToken(openId).equals(token.getAccessToken())) {
            listener.onError(new UiError(100016, "access token check failed", null));
            return;
        }
        String figure = System.getProperty("qq.figureurl", "");
        JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", System.getProperty("qq.nickname", "QQ用户"));
            profile.put("figureurl", figure);
            profile.put("figureurl_qq_2", figure);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // onComplete runs before getUserInfo returns, where the real SDK answers later, after a
        // request to Tencent's servers.
        listener.onComplete(profile);
    }
}
