/*
 * Getter-only model of the WeChat user info reply. openid, nickname and headimgurl keep the
 * reply's key names, so they map without renaming.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * WeChat sns/userinfo reply.
 */
public class WeiXinUserinfor {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
