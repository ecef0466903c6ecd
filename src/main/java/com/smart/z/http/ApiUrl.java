/*
 * Relative endpoint paths kept as string constants, grouped under user and circle banners, plus a
 * news list path and its "more" variant.
 */
package com.smart.z.http;

public class ApiUrl {
    //*************************************************
    //***********************用户接口******************
    /**注销用户*/
    public static final String USER_LOGOUT_CANCELLATION = "user/cancellation";
    //****************************************************
    //**************************圈子接口******************
    /**删除圈子相关动态*/
    public static final String CIRCLE_DEL_ITEM_API = "subsys/zone/delzone";

    public static final String NEWS_GET_LM_INFO_LIST = "news/getlminfolist";

    public static final String NEWS_GET_LM_INFO_LIST_MORE = "news/getlminfolistmore";

}
