package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinToken;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信开放接口（sns/oauth2）
 */
public interface WeiXinService {

    /**
     * 通过code获取access_token
     */
    @GET("access_token")
    Observable<WeiXinToken> gettoken(@Query("appid") String appid, @Query("secret") String secret,
                                     @Query("code") String code, @Query("grant_type") String grantType);
}
