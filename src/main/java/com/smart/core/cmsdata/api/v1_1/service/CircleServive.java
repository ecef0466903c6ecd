package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 圈子接口
 */
public interface CircleServive {

    /**
     * 获取圈子动态
     */
    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> map);

    /**
     * 圈子动态分页加载
     */
    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String, Object> map);

    /**
     * 点赞圈子动态
     */
    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap HashMap<String, Object> map);

    /**
     * 分享圈子动态
     */
    @GET("subsys/zone/sharezone")
    Observable<BaseInfo> sharezone(@QueryMap HashMap<String, Object> map);

    /**
     * 发布圈子动态
     */
    @FormUrlEncoded
    @POST("subsys/zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> map);

    /**
     * 获取圈子版块
     */
    @GET("subsys/zone/getzonelist")
    Observable<ColInfoList> getzonelist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取圈子动态的回复
     */
    @GET("subsys/zone/getzonereplylist")
    Observable<CircleItem> getzonereplylist(@QueryMap HashMap<String, Object> map);

    /**
     * 回复圈子动态
     */
    @FormUrlEncoded
    @POST("subsys/zone/replyzone")
    Observable<BaseInfo> replyzone(@FieldMap Map<String, String> map);
}
