package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 帮帮忙接口
 */
public interface MyHelpService {

    /**
     * 获取求助详情
     */
    @GET("subsys/help/getdetail")
    Observable<Problemdetail> getdetail(@QueryMap HashMap<String, Object> map);

    /**
     * 关注求助
     */
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(@QueryMap HashMap<String, Object> map);

    /**
     * 我的求助 (type 0) / 关注的求助 (type 1)
     */
    @GET("subsys/help/getmyhelplist")
    Observable<CircleItem> getmyhelplist(@QueryMap HashMap<String, Object> map);

    /**
     * 发布求助
     */
    @FormUrlEncoded
    @POST("subsys/help/publishhelp")
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, String> map);
}
