/*
 * Shared base for network callbacks: it keeps either a Class or a Type describing how the result
 * is parsed, plus a tag object and two integers carried along for the caller. Subclasses override
 * doInBackground to transform the response and supply the success hook. By default the response
 * passes through unchanged, login expiry gets no background handling, and the three-argument
 * onError forwards to the two-argument one, dropping the response code.
 */
package com.example.sdk.http.utils;

import java.lang.reflect.Type;

public abstract class AbsNetCallBack<T> implements INetCallback<T> {
    public Object obj;
    public Class<T> parseClass;
    /**
     * Set only by the Type constructor; the Class constructors leave it null, and parseClass stays
     * null in the reverse case.
     */
    public Type type;
    public int int1;
    public int int2;


    public AbsNetCallBack(Type type) {
        this.type = type;
    }

    public AbsNetCallBack(Class<T> parseClass) {
        this.parseClass = parseClass;
    }

    public AbsNetCallBack(Class<T> parseClass, Object obj) {
        this.parseClass = parseClass;
        this.obj = obj;
    }

    public AbsNetCallBack(Class<T> parseClass, int int1) {
        this.parseClass = parseClass;
        this.int1 = int1;
    }

    public AbsNetCallBack(Class<T> parseClass, Object obj, int int1) {
        this.parseClass = parseClass;
        this.obj = obj;
        this.int1 = int1;
    }


    @Override
    public void setRequestUrl(String requestUrl) {
    }

    @Override
    public T doInBackground(T response) {
        return response;
    }

    public Object getObj() {
        return obj;
    }

    public int getInt1() {
        return int1;
    }

    public int getInt2() {
        return int2;
    }

    @Override
    public void setSome(Object obj) {
        this.obj = obj;
    }

    public AbsNetCallBack<T> setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public AbsNetCallBack setInt1(int int1) {
        this.int1 = int1;
        return this;
    }

    public AbsNetCallBack setInt2(int int2) {
        this.int2 = int2;
        return this;
    }

    @Override
    public boolean whenLoginExpiredBackGround() {
        return false;
    }

    @Override
    public Class<T> getParseClass() {
        return parseClass;
    }

    @Override
    public Type getParseType() {
        return type;
    }

    @Override
    public void setIsTest(boolean isTest) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onError(Throwable t, String strMsg) {

    }

    @Override
    public void onError(Throwable t, String strMsg, int responseCode) {
        onError(t, strMsg);
    }

    @Override
    public void onEnd() {

    }
}
