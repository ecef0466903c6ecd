/**
 * Stand-in for the QQ open SDK's UserInfo (com.tencent.connect, not served by any registry): fetching a QQ user's
 * profile needs Tencent's servers, which are not here, so getUserInfo reports onError and makes up no profile.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(Tencent.notAvailable());
    }
}
