/*
 * Per-request callback used by INetAdapter and NetServer calls, typed by the reply payload T.
 * Besides the result hooks, it carries the request URL, a test flag and the class or type to parse
 * the reply into.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

/**
 * Result callback of one request: doInBackground runs on the worker thread, the others on the
 * main thread.
 */
public interface INetCallback<T> {

    void setRequestUrl(String requestUrl);

    T doInBackground(T response);

    void setSome(Object obj);

    boolean whenLoginExpiredBackGround();

    Class<T> getParseClass();

    Type getParseType();

    void setIsTest(boolean isTest);

    void onPrepare();

    void onError(Throwable t, String strMsg);

    void onError(Throwable t, String strMsg, int responseCode);

    void onEnd();

    void onSuc(T response);
}
