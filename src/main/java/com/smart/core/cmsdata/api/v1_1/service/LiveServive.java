package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 直播接口
 */
public interface LiveServive {

    /**
     * 获取直播列表
     */
    @GET("live/getlist")
    Observable<LiveList> getList(@QueryMap HashMap<String, Object> map);

    /**
     * 记录广播收听历史
     */
    @GET("live/addradiohistory")
    Observable<BaseInfo> addRadioHistory(@QueryMap HashMap<String, Object> map);
}
