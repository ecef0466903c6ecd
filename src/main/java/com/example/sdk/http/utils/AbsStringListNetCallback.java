/*
 * Callback that receives the raw response as text, parses it with Gson into a List of T using the
 * stored Type, and hands that list to onSuced. Parsing happens in doInBackground and the result is
 * kept in parsedList, which onSuc reads later.
 */
package com.example.sdk.http.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description : 服务器返回json格式的自定义列表类
 */
public abstract class AbsStringListNetCallback<T> extends AbsNetCallBack<String> {
    public List<T> parsedList;

    public AbsStringListNetCallback(Type type) {
        super(type);
    }

    public AbsStringListNetCallback(Type type, Object obj) {
        super(type);
        this.obj = obj;
    }

    public AbsStringListNetCallback(Type type, int int1) {
        super(type);
        this.int1 = int1;
    }

    public AbsStringListNetCallback(Type type, int int1, int int2) {
        super(type);
        this.int1 = int1;
        this.int2 = int2;
    }

    @NonNull
    public Gson getGsons() {
        return new Gson();
    }

    @Override
    public String doInBackground(String response) {
        // Parsing is skipped for null or empty text or a null Type, leaving parsedList as it was,
        // possibly null.
        if (!TextUtils.isEmpty(response) && type != null) {
            Gson gson = getGsons();
            parsedList = gson.fromJson(response, type);
        }
        return super.doInBackground(response);
    }

    @Override
    public final void onSuc(String response) {
        onSuced(parsedList);
    }

    public abstract void onSuced(List<T> list);

}
