package com.smart.core.cmsdata.api.v1_1.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载
 */
public interface FileDownloadService {

    /**
     * 下载文件，响应体按流读取，不整体载入内存
     */
    @Streaming
    @GET
    Call<ResponseBody> retrofitDownload(@Url String fileUrl);
}
