/*
 * Builds request parameters into a lazily created map and, alongside, appends the written values
 * into a text buffer. All three put methods are synchronized, while release is not; it drops both
 * so the next put starts again.
 */
package com.example.sdk.http.bean;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.JsonArray;

public class ParamsEditor {

    private ArrayMap<String, Object> map;

    private StringBuffer sb;

    /**
     * Stores the array's JSON text under the given key and appends, per element, its recordId
     * member or, with no recordId, the element read as a string. The first form needs every
     * element to be an object, the second a primitive. A null or empty array changes nothing.
     */
    public synchronized ParamsEditor put(String recordList, JsonArray jsonArray, String recordId) {
        if (map == null) {
            map = new ArrayMap<>();
            sb = new StringBuffer();
        }
        if (jsonArray != null && jsonArray.size()>0) {
            map.put(recordList, jsonArray.toString());
            if (!TextUtils.isEmpty(recordId)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    sb.append(jsonArray.get(i).getAsJsonObject().get(recordId));
                }
            }else {
                for (int i = 0; i < jsonArray.size(); i++) {
                    sb.append(jsonArray.get(i).getAsString());
                }
            }
        }
        return this;
    }

    public synchronized ParamsEditor put(String key, Object object) {
        if (map == null) {
            map = new ArrayMap<>();
            sb = new StringBuffer();
        }
        map.put(key, object);
        // A null object is appended as the text null.
        sb.append(object);
        return this;
    }

    /**
     * Joins the values with commas, stores them and replaces the buffer with that text; for
     * example, ("ids", "a", "b") stores "a,b". Null or empty values leave both untouched.
     */
    public synchronized ParamsEditor put(String key, String... value) {
        if (map == null) {
            map = new ArrayMap<>();
        }
        if (value != null && value.length > 0) {
            sb = new StringBuffer(value[0]);
            for (int i = 1; i < value.length; i++) {
                sb.append("," + value[i]);
            }
            map.put(key, sb.toString());
        }
        return this;
    }

    public void release() {
        this.map = null;
        this.sb = null;
    }
}
