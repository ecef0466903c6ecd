package com.smart.core.cmsdata.api.v1_1.service;

/**
 * 签到接口（暂无调用的方法）
 */
public interface SignServive {
}
