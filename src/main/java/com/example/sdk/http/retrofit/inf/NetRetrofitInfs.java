/*
 * Retrofit endpoint for user-operation logs: a POST of a body built beforehand to
 * log/addUserOperate, answered as a LogBean envelope.
 */
package com.example.sdk.http.retrofit.inf;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.bean.NetResponseObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NetRetrofitInfs {

    @POST("log/addUserOperate")
    Call<NetResponseObject<LogBean>> addUserOperate(@Body RequestBody body);
}
