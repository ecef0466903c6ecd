package com.smart.z.http;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 账户相关接口
 */

public interface AccountApi {

    /**用户获取注册条款列表*/
    @GET("news/gethotsearchlist")
    Call<ResponseBody> user_get_term_list_api(@QueryMap HashMap<String,Object> params);

}
