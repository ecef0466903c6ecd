package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 用户接口
 */
public interface UserService {

    /**
     * 用户登录
     */
    @GET("user/login")
    Observable<Register> login(@QueryMap HashMap<String, Object> map);

    /**
     * 获取用户信息
     */
    @GET("user/getinfo")
    Observable<User> getInfo(@QueryMap HashMap<String, Object> map);

    /**
     * 获取用户id
     */
    @GET("user/get_userid")
    Observable<UserUid> get_userid(@QueryMap HashMap<String, Object> map);

    /**
     * QQ登录
     */
    @GET("user/qqlogin")
    Observable<Register> qqlogin(@QueryMap HashMap<String, Object> map);

    /**
     * 微博登录
     */
    @GET("user/sinalogin")
    Observable<Register> sinalogin(@QueryMap HashMap<String, Object> map);

    /**
     * 微信登录
     */
    @GET("user/wxlogin")
    Observable<Register> wxlogin(@QueryMap HashMap<String, Object> map);

    /**
     * 绑定手机号
     */
    @GET("user/validphone")
    Observable<BaseInfo> validphone(@QueryMap HashMap<String, Object> map);

    /**
     * 发送短信验证码
     */
    @GET("user/sendcode")
    Observable<BaseInfo> sendcode(@QueryMap HashMap<String, Object> map);

    /**
     * 注册
     */
    @GET("user/register")
    Observable<Register> register(@QueryMap HashMap<String, Object> map);
}
