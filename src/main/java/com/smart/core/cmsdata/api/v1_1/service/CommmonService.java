package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AppVersion;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 公共接口
 */
public interface CommmonService {

    /**
     * 获取最新版本
     */
    @GET("app/getversion")
    Observable<AppVersion> getversion(@QueryMap HashMap<String, Object> map);
}
