package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AllUrl;
import com.smart.core.cmsdata.model.v1_1.OpenGray;
import com.smart.core.cmsdata.model.v1_1.StartImgList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 启动页及应用配置接口
 */
public interface StartImgService {

    /**
     * 获取启动页图片
     */
    @GET("app/getimglist")
    Observable<StartImgList> getImgList(@QueryMap HashMap<String, Object> map);

    /**
     * 是否开启灰度模式
     */
    @GET("app/getispale")
    Observable<OpenGray> getispale(@QueryMap HashMap<String, Object> map);

    /**
     * 获取其他系统的地址
     */
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap HashMap<String, Object> map);
}
