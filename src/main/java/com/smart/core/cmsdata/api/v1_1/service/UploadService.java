package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 上传接口
 */
public interface UploadService {

    /**
     * 上传录音，文件已打包在multipart请求体中
     */
    @POST("upload/uploaderacaudio")
    Observable<UploadRecord> upLoaderacaudio(@Body MultipartBody body);

    /**
     * 上传图片、视频，文件已打包在multipart请求体中
     */
    @POST("upload/uploadzone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody body);
}
