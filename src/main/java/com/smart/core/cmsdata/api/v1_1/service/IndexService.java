package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 首页接口
 */
public interface IndexService {

    /**
     * 获取栏目列表
     */
    @GET("Index/getcollist")
    Observable<ColInfoList> getcolList(@QueryMap HashMap<String, Object> map);

    /**
     * 获取首页栏目数
     */
    @GET("Index/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap HashMap<String, Object> map);

    /**
     * 获取首页信息
     */
    @GET("Index/getindexlist")
    Observable<IndexInfo> getinexList(@QueryMap HashMap<String, Object> map);

    /**
     * 首页分页加载
     */
    @GET("Index/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> map);
}
