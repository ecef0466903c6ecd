/*
 * Plain holder for the channel, device, app version, area and user identifiers that go with a log
 * entry, set and read through matching getters and setters.
 */
package com.example.sdk.bean;

public class LogBean {

    private static final long serialVersionUID = -332857032952467012L;


    //渠道号
    private String channelType;

    //设备唯一标识
    private String deviceId;

    //app版本号
    private String appVersion;

    //地区ID
    private String areaId;

    //用户id
    private String userId;

    /**
     * Returns its own copy of the literal instead of reading the constant, so both must be changed
     * together.
     */
    public static long getSerialVersionUID() {
        return -332857032952467012L;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Quotes deviceId, appVersion and userId but not channelType or areaId, and null fields print
     * as null; the hex part comes from Object's identity hashCode because this class does not
     * override it.
     */
    @Override
    public String toString() {
        return "LogBean@" +
                Integer.toHexString(hashCode()) +
                "{" +
                "channelType=" + channelType +
                ", deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", areaId=" + areaId +
                ", userId='" + userId + '\'' +
                '}';
    }
}
