package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiboUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 微博开放接口
 */
public interface WeiBoUserService {

    /**
     * 根据access_token获取uid
     */
    @GET("account/get_uid.json")
    Observable<WeiboUser.Uid> getweiboUid(@QueryMap HashMap<String, Object> map);

    /**
     * 根据access_token和uid获取用户信息
     */
    @GET("users/show.json")
    Observable<WeiboUser> getweiboinfor(@QueryMap HashMap<String, Object> map);
}
