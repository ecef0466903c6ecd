package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.xwmcenter.RecruitDetail;
import com.smart.core.xwmcenter.XWMMyJoinList;
import com.smart.core.xwmcenter.XWMNewsInforList;
import com.smart.core.xwmcenter.XWMOrderDetail;
import com.smart.core.xwmcenter.XWMOrderList;
import com.smart.core.xwmcenter.XWMServicetype;
import com.smart.core.xwmcenter.XWMmyOrderList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 新时代文明实践中心接口
 */
public interface XWMServive {

    /**
     * 获取栏目信息（含轮播）
     */
    @GET("subsys/xwm/getlminfolist")
    Observable<XWMNewsInforList> getlminfolist(@QueryMap HashMap<String, Object> map);

    /**
     * 栏目信息分页加载
     */
    @GET("subsys/xwm/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取招募详情
     */
    @GET("subsys/xwm/getzmacdetail")
    Observable<RecruitDetail> getzmacdetail(@QueryMap HashMap<String, Object> map);

    /**
     * 报名招募
     */
    @FormUrlEncoded
    @POST("subsys/xwm/signup")
    Observable<BaseInfo> signup(@FieldMap Map<String, String> map);

    /**
     * 获取我的报名
     */
    @GET("subsys/xwm/getmysignup")
    Observable<XWMMyJoinList> getmysignup(@QueryMap HashMap<String, Object> map);

    /**
     * 我的报名分页加载
     */
    @GET("subsys/xwm/getmysignupmore")
    Observable<XWMMyJoinList> getmysignupmore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取我的点单
     */
    @GET("subsys/xwm/getmyservice")
    Observable<XWMmyOrderList> getmyservice(@QueryMap HashMap<String, Object> map);

    /**
     * 我的点单分页加载
     */
    @GET("subsys/xwm/getmyservicemore")
    Observable<XWMmyOrderList> getmyservicemore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取我接的单
     */
    @GET("subsys/xwm/getvolservice")
    Observable<XWMmyOrderList> getvolservice(@QueryMap HashMap<String, Object> map);

    /**
     * 我接的单分页加载
     */
    @GET("subsys/xwm/getvolservicemore")
    Observable<XWMmyOrderList> getvolservicemore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取待接的单
     */
    @GET("subsys/xwm/getneedservicelist")
    Observable<XWMOrderList> getneedservicelist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取点单详情
     */
    @GET("subsys/xwm/getservicedetail")
    Observable<XWMOrderDetail> getservicedetail(@QueryMap HashMap<String, Object> map);

    /**
     * 接单
     */
    @FormUrlEncoded
    @POST("subsys/xwm/provideservice")
    Observable<BaseInfo> provideservice(@FieldMap Map<String, String> map);

    /**
     * 获取服务类型
     */
    @GET("subsys/xwm/getservicetypes")
    Observable<XWMServicetype> getservicetypes(@QueryMap HashMap<String, Object> map);

    /**
     * 点单
     */
    @GET("subsys/xwm/needservice")
    Observable<BaseInfo> needservice(@QueryMap HashMap<String, Object> map);

    /**
     * 阅读信息
     */
    @GET("subsys/xwm/viewnews")
    Observable<BaseInfo> viewnews(@QueryMap HashMap<String, Object> map);

    /**
     * 分享信息
     */
    @GET("subsys/xwm/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String, Object> map);
}
