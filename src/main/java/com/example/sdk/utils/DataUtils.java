/*
 * Builds JSON request bodies: Gson serializes a map to text, and OkHttp wraps that text with a
 * UTF-8 JSON media type.
 */
package com.example.sdk.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The map, nested maps included, as a JSON request body.
     */
    public static RequestBody toRequestBody(Map map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
