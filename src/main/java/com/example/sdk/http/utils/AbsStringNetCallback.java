/*
 * Callback that receives the response as text, parses it with Gson into a single T and passes it
 * to onSuced. Constructors take either a result Class, which also records String as the parse
 * class, or a Type. doInBackground fills parsedResult and onSuc reads it, so onSuc reports
 * whatever that earlier step stored.
 */
package com.example.sdk.http.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Description : 服务器返回json格式的对象类
 */
public abstract class AbsStringNetCallback<T> extends AbsNetCallBack<String> {

    public T parsedResult;
    public Class<T> resultClass;


    public AbsStringNetCallback(Class<T> tClass) {
        super(String.class);
        this.resultClass = tClass;
    }

    public AbsStringNetCallback(Class<T> tClass, Object obj) {
        super(String.class, obj);
        this.resultClass = tClass;
    }

    public AbsStringNetCallback(Class<T> tClass, int int1) {
        super(String.class, int1);
        this.resultClass = tClass;
    }

    public AbsStringNetCallback(Type type) {
        super(type);
    }

    public AbsStringNetCallback(Type type, Object obj) {
        super(type);
        this.obj = obj;
    }

    public AbsStringNetCallback(Type type, int int1) {
        super(type);
        this.int1 = int1;
    }

    @NonNull
    public Gson getGsons() {
        return new Gson();
    }

    @Override
    public String doInBackground(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = getGsons();
            // A result Class takes priority over the Type; the Class constructors never set type,
            // and the Type constructors leave resultClass null, so only one branch applies.
            if (resultClass != null) {
                parsedResult = gson.fromJson(response, resultClass);
            } else if (type != null) {
                parsedResult = gson.fromJson(response, type);
            }
        }
        return super.doInBackground(response);
    }

    @Override
    public final void onSuc(String response) {
        onSuced(parsedResult);
    }

    public abstract void onSuced(T result);

}
