package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinUserinfor;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信开放接口（sns）
 */
public interface WeiXinUserService {

    /**
     * 获取用户个人信息
     */
    @GET("userinfo")
    Observable<WeiXinUserinfor> getuserinfor(@Query("access_token") String accessToken, @Query("openid") String openid);
}
