/*
 * Operation-log upload: a prebuilt body sent under a tag, with the LogBean reply going to the
 * callback.
 */
package com.example.sdk.http.utils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.bean.NetResponseObject;

import okhttp3.RequestBody;
import retrofit2.Call;

public interface NetServer {

    Call<NetResponseObject<LogBean>> addUserOperateLog(String tag, RequestBody body, INetCallback<LogBean> callback);
}
