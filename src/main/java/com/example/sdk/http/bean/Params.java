/*
 * Mutable key-to-value map of request parameters, filled by chained add calls.
 */
package com.example.sdk.http.bean;

import android.util.ArrayMap;

import java.util.Map;

/**
 * 请求参数的容器.
 */
public class Params {

    public ArrayMap<String, Object> params;

    public Params() {
        params = new ArrayMap<>();
    }

    /**
     * A null map is replaced by a new one; any other map is used as is, not copied, so later
     * additions show up in the caller's map.
     */
    public Params(ArrayMap params) {
        this.params = params;
        if (params == null) {
            this.params = new ArrayMap<>();
        }
    }

    public Params addParams(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public Params addParamsAll(ArrayMap<String, Object> map) {
        this.params.putAll(map);
        return this;
    }

    public Params addParamsAll(Map<String, Object> map) {
        this.params.putAll(map);
        return this;
    }

    public ArrayMap<String, Object> getParams() {
        return params;
    }
}
