package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Credit;
import com.smart.core.cmsdata.model.v1_1.MyRecordList;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 会员信息接口
 */
public interface MemberInfoService {

    /**
     * 删除自己的评论
     */
    @GET("member/deletecomment")
    Observable<BaseInfo> deletecomment(@QueryMap HashMap<String, Object> map);

    /**
     * 我的收藏、评论、历史、点赞（type: collect, comment, history, zan）
     */
    @GET("member/get{type}list")
    Observable<MyRecordList> getrecordlist(@Path("type") String type, @QueryMap HashMap<String, Object> map);

    /**
     * 删除我的收藏、评论、历史、点赞（ids: 逗号分隔的targetid）
     */
    @GET("member/delete{type}")
    Observable<BaseInfo> deleterecord(@Path("type") String type, @QueryMap HashMap<String, Object> map);

    /**
     * 我的积分
     */
    @GET("member/getcredit")
    Observable<Credit> getcredit(@QueryMap HashMap<String, Object> map);

    /**
     * 每日签到
     */
    @GET("member/sign")
    Observable<Credit> sign(@QueryMap HashMap<String, Object> map);
}
