/*
 * Base callback for results that are a list of T, parsed by a Type handed to the generic callback.
 * It adds a field holding the whole paged response, exposed through the page getter and setter, so
 * page data can sit beside the list. The fluent setters are narrowed so chained calls keep this
 * subclass type, and the lifecycle hooks it overrides do nothing.
 */
package com.example.sdk.http.utils;

import com.example.sdk.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

public abstract class AbsListNetCallback<T> extends AbsNetCallBack<List<T>> implements IPage<NetResponseObjectArray<T>> {
    public NetResponseObjectArray<T> pageResponse;

    public AbsListNetCallback(int int1) {
        // Passes a null Type, so this constructor leaves both the parse type and the parse class
        // unset.
        this(null, int1);
    }

    public AbsListNetCallback(Type type) {
        super(type);
    }

    public AbsListNetCallback(Type type, int int1) {
        super(type);
        setInt1(int1);
    }

    public AbsListNetCallback(Type type, Object obj, int int1) {
        super(type);
        this.obj = obj;
        setInt1(int1);
    }

    @Override
    public NetResponseObjectArray<T> getPageResponse() {
        return pageResponse;
    }


    @Override
    public void setPageResponse(NetResponseObjectArray<T> pageResponse) {
        this.pageResponse = pageResponse;
    }

    @Override
    public AbsListNetCallback<T> setObj(Object obj) {
        // The cast holds because the parent setter returns this same object.
        return (AbsListNetCallback<T>) super.setObj(obj);
    }

    @Override
    public AbsListNetCallback<T> setInt1(int int1) {
        return (AbsListNetCallback<T>) super.setInt1(int1);
    }

    @Override
    public AbsListNetCallback<T> setInt2(int int2) {
        return (AbsListNetCallback<T>) super.setInt2(int2);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onError(Throwable t, String strMsg) {

    }

    @Override
    public void onEnd() {

    }

}
