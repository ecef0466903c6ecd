package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Token;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 接口令牌
 */
public interface ApitokenService {

    /**
     * 获取加密的apitoken
     */
    @GET("token/getapitoken")
    Observable<Token> getapitoken();
}
