package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.XWMAdminUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 栏目及新闻接口
 */
public interface LminfolistService {

    /**
     * 获取子栏目列表
     */
    @GET("news/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取栏目信息列表
     */
    @GET("news/getlminfolist")
    Observable<LmInforList> getcolinfoList(@QueryMap HashMap<String, Object> map);

    /**
     * 栏目信息分页加载
     */
    @GET("news/getlminfolistmore")
    Observable<NewsInfoList> getNewsMoreList(@QueryMap HashMap<String, Object> map);

    /**
     * 获取视听栏目信息
     */
    @GET("news/getsongpancolinfolist")
    Observable<EbNewBean> getSongpancolinfoList(@QueryMap HashMap<String, Object> map);

    /**
     * 视听栏目分页加载
     */
    @GET("news/getsongpancolinfolistmore")
    Observable<NewsInfoList> getSongpancolinfoListMore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取热门搜索词
     */
    @GET("news/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap HashMap<String, Object> map);

    /**
     * 按关键字搜索新闻
     */
    @GET("news/getsearchlist")
    Observable<NewsInfoList> getsearchlist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取生活栏目信息
     */
    @GET("news/getinfolistbycid")
    Observable<LifeData> getinfolistbycid(@QueryMap HashMap<String, Object> map);

    /**
     * 生活栏目分页加载
     */
    @GET("news/getinfolistmore")
    Observable<LifeItems> getinfolistmore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取专题列表
     */
    @GET("news/getspeciallist")
    Observable<SubjectContent> getspeciallist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取管理员信息
     */
    @GET("news/spgetmessage")
    Observable<XWMAdminUser> spgetmessage(@QueryMap HashMap<String, Object> map);

    /**
     * 获取新闻详情
     */
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> map);

    /**
     * 获取用户对新闻的点赞、收藏状态
     */
    @GET("news/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> map);

    /**
     * 获取相关新闻
     */
    @GET("news/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取新闻评论
     */
    @GET("news/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap HashMap<String, Object> map);

    /**
     * 新闻评论分页加载
     */
    @GET("news/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap HashMap<String, Object> map);

    /**
     * 评论新闻
     */
    @GET("news/commentnews")
    Observable<BaseInfo> commentnews(@QueryMap HashMap<String, Object> map);

    /**
     * 点赞新闻
     */
    @GET("news/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> map);

    /**
     * 点赞评论
     */
    @GET("news/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap HashMap<String, Object> map);

    /**
     * 收藏新闻
     */
    @GET("news/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> map);

    /**
     * 阅读新闻
     */
    @GET("news/viewnews")
    Observable<Viewnews> viewnews(@QueryMap HashMap<String, Object> map);

    /**
     * 分享新闻
     */
    @GET("news/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String, Object> map);

    /**
     * 获取评论的回复
     */
    @GET("news/getcommentreply")
    Observable<CommentList> getcommentreply(@QueryMap HashMap<String, Object> map);

    /**
     * 回复评论
     */
    @GET("news/replycomment")
    Observable<BaseInfo> replycomment(@QueryMap HashMap<String, Object> map);
}
