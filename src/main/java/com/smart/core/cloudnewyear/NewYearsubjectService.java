/*
 * Retrofit service for the year-event features: each method maps to a path relative to the
 * client's base URL and returns an RxJava Observable of the parsed reply. GET methods turn every
 * map entry into a query parameter. The POST methods are form-encoded, so their map entries become
 * form fields and must be strings. A request is sent only when the Observable is subscribed.
 * MyUploadVideoActivity reaches this interface through RetrofitHelper.getNewYearAPI(), calls
 * getmyltinfolist or getmyacinfolist, and sets the threads itself.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 年会接口
 */
public interface NewYearsubjectService {

    /**
     * Replies parse into OneSubject, whose data holds a resultid and a list of items, each with an
     * id, a title, options and result ids.
     */
    @GET("subsys/cdm/getcdmlist")
    Observable<OneSubject> getcdmlist(@QueryMap HashMap<String, Object> map);

    /**
     * 获取年会首页信息
     */
    @GET("Index/getnewyear")
    Observable<IndexYearInfo> getnewyear(@QueryMap HashMap<String, Object> map);
    /**
     * 获取专题列表
     */
    @GET("subsys/lt/getltlist")
    Observable<MySubjectList> getltlist(@QueryMap HashMap<String, Object> map);
    /**
     * 检查用户是否报名
     */
    @GET("subsys/lt/checkusesignup")
    Observable<IsSignUp> checkusesignup(@QueryMap HashMap<String, Object> map);
    /**
     * 获取年会信息
     */
    @GET("subsys/lt/getindexinfo")
    Observable<NewYearIndex> getindexinfo(@QueryMap HashMap<String, Object> map);
    /**
     * 领取红包
     **/
    @GET("subsys/redpaper/grabpaper")
    Observable<GrabpaperInfo> grabpaper(@QueryMap HashMap<String, Object> map);
    /**
     * 获取红包信息
     */
    @GET("subsys/redpaper/getindexinfo")
    Observable<RedEnvelopeInfo> getindexinfored(@QueryMap HashMap<String, Object> map);
    /**
     * 获取红包列表
     **/
    @GET("subsys/redpaper/getpaperlist")
    Observable<RedEnvelopeList> getpaperlist(@QueryMap HashMap<String, Object> map);
    /**
     * 获取当前用户所有红包
     **/
    @GET("subsys/redpaper/getmypaperlist")
    Observable<MyRedEnvelopeList> getmypaperlist(@QueryMap HashMap<String, Object> map);

    /**
     * 用户报名
     **/

    @FormUrlEncoded
    @POST("subsys/lt/usersignup")
    Observable<BaseInfo> usersignup(@FieldMap Map<String, String> map);

    /**
     * Shares the CdmIndex reply model with complete, getmycdmlist and answeronedm, so a change to
     * CdmIndex affects all four calls.
     */
    @GET("subsys/cdm/getindexinfo")
    Observable<CdmIndex> cdmgetindexinfo(@QueryMap HashMap<String, Object> map);

    @GET("subsys/cdm/complete")
    Observable<CdmIndex> complete(@QueryMap HashMap<String, Object> map);

    /**
     * 发表短视频
     **/

    @FormUrlEncoded
    @POST("subsys/shortvideo/publish")
    Observable<BaseInfo> publish(@FieldMap Map<String, String> map);
    /**
     * 短视频阅读
     **/
    @GET("subsys/shortvideo/view")
    Observable<BaseInfo> view(@QueryMap HashMap<String, Object> map);

    /**
     * 用户留言
     **/
    @FormUrlEncoded
    @POST("subsys/shortvideo/commentac")
    Observable<BaseInfo> commentac(@FieldMap Map<String, String> map);

    @GET("subsys/cdm/getmycdmlist")
    Observable<CdmIndex> getmycdmlist(@QueryMap HashMap<String, Object> map);

    /**
     * Parses into QuestionResult, unlike the neighbouring cdm calls that return CdmIndex.
     */
    @GET("subsys/cdm/getonecdmanswerdetail")
    Observable<QuestionResult> getonecdmanswerdetail(@QueryMap HashMap<String, Object> map);

    /**
     * 答题
     */
    @GET("subsys/cdm/answeronedm")
    Observable<CdmIndex> answeronedm(@QueryMap HashMap<String, Object> map);

    @GET("subsys/cdm/getusercdmdetails")
    Observable<CdmDetails> getusercdmdetails(@QueryMap HashMap<String, Object> map);

    @GET("subsys/cdm/getmyhasreward")
    Observable<MyHappinessBeanList> getmyhasreward(@QueryMap HashMap<String, Object> map);

    /**
     * A GET like the reads around it, so any parameters travel in the query string rather than a
     * form body.
     */
    @GET("subsys/goods/takegood")
    Observable<GoodsInfo> takegood(@QueryMap HashMap<String, Object> map);

    @GET("subsys/goods/getindexinfo")
    Observable<GoodsIndex> goodsgetindexinfo(@QueryMap HashMap<String, Object> map);

    /**
     * 请求我领取的礼品
     */
    @GET("subsys/goods/getmygoodslist")
    Observable<MyGoodsList> getmygoodslist(@QueryMap HashMap<String, Object> map);

    /**
     * Answered with VideoYearRule, while the getindexinfo routes of the other subsystems each use
     * their own model.
     */
    @GET("subsys/shortvideo/getindexinfo")
    Observable<VideoYearRule> getindexvideoinfo(@QueryMap HashMap<String, Object> map);

    /**
     * 获取所有短视频信息
     */
    @GET("subsys/shortvideo/getacinfolist")
    Observable<ShortVideoinfolist> getacinfolist(@QueryMap HashMap<String, Object> map);

    /**
     * 分页访问短视频信息
     */
    @GET("subsys/shortvideo/getacinfolistmore")
    Observable<ShortVideoinfolist> getacinfolistmore(@QueryMap HashMap<String, Object> map);

    /**
     * 分享至专题
     **/
    @GET("subsys/shortvideo/share")
    Observable<BaseInfo> share(@QueryMap HashMap<String, Object> map);


    /**
     * 用户点赞
     */
    @GET("subsys/shortvideo/diggmatch")
    Observable<VideoDigg> diggmatch(@QueryMap HashMap<String, Object> map);

    /**
     * 初始获取某个短视频全部留言
     */
    @GET("subsys/shortvideo/getcomment")
    Observable<CommentList> getcomment(@QueryMap HashMap<String, Object> map);


    /**
     * 获取更多留言
     */
    @GET("subsys/shortvideo/getcommentmore")
    Observable<CommentList> getcommentmore(@QueryMap HashMap<String, Object> map);

    /**
     * 获取我的所有已经发表短视频信息
     */
    @GET("subsys/shortvideo/getmyacinfolist")
    Observable<ShortVideoinfolist> getmyacinfolist(@QueryMap HashMap<String, Object> map);

    /**
     * Used by MyUploadVideoActivity when send_boolean is true, with the id under ltid; the other
     * case uses getmyacinfolist with acid. Both calls return ShortVideoinfolist.
     */
    @GET("subsys/shortvideo/getmyltinfolist")
    Observable<ShortVideoinfolist> getmyltinfolist(@QueryMap HashMap<String, Object> map);

    /**
     * Form-encoded POST whose map must hold only String values; the Lt path segment is sent
     * exactly as written, capital L included.
     */
    @FormUrlEncoded
    @POST("subsys/Lt/setTopicAddress")
    Observable<BaseInfo> setTopicAddress(@FieldMap Map<String, String> options);

    /**
     * Read route matching setTopicAddress's path, answered with AddressInfo.
     */
    @GET("subsys/Lt/getTopicAddress")
    Observable<AddressInfo> getTopicAddress(@QueryMap HashMap<String, Object> map);
}
