/*
 * Reply model of the WeChat token request, with field names keeping the reply's snake_case keys.
 * errcode is an Integer rather than an int, so a missing code stays null and can be told apart
 * from 0.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * WeChat oauth2 access_token reply; errcode is absent (null) on success.
 */
public class WeiXinToken {
    private String access_token;
    private String openid;
    private Integer errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
