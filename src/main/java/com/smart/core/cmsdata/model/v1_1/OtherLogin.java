/*
 * Carries an outside account's profile as four strings set one by one; it does not extend
 * BaseInfo, so it is a plain holder and not a reply.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Profile got from an outside login (QQ), handed on to the app login.
 */
public class OtherLogin {
    /**
     * Spelled iocn in the field, getter and setter alike, so all three must change together if it
     * is renamed.
     */
    private String iocn;
    private String nickname;
    private String openid;
    private String type;

    public String getIocn() {
        return iocn;
    }

    public void setIocn(String iocn) {
        this.iocn = iocn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
