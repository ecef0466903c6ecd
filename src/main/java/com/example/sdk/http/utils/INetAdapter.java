/*
 * Contract of the SDK's network layer, which NetUtils hands out as a RetrofitNetServer. It offers
 * GET and POST helpers that report through an INetCallback, plus the operation-log call inherited
 * from NetServer. The get and post variants return nothing, while the others return the Retrofit
 * Call. getArrayPostPage hands over the whole array envelope, where getArrayPost gives only its
 * list.
 */
package com.example.sdk.http.utils;

import android.content.Context;

import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;
import com.example.sdk.http.bean.Params;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface INetAdapter extends NetServer {

    <T> void get(String url, INetCallback<T> callback);

    <T> Call<NetResponseObjectArray<T>> getArray(String url, boolean needUrlEnd, INetCallback<List<T>> callback);

    <T> Call<NetResponseObject<T>> getObj(String url, boolean needUrlEnd, INetCallback<T> callback);

    <T> Call<?> getArrayPost(String tag, Map<String, Object> map, INetCallback<List<T>> callback);

    <T> Call<?> getArrayPostPage(String tag, Map<String, Object> map, INetCallback<NetResponseObjectArray<T>> callback);

    <T> Call<NetResponseObject<T>> getObjPost(String tag, Map<String, Object> map, INetCallback<T> callback);

    <T> void post(String url, Params params, INetCallback<T> callback);

    boolean hasSetContext();

    void setContext(Context context);
}
