/*
 * Sends user-activity logs from an Android app to a statistics backend through one process-wide
 * instance. initSDK must run first: it stores the device and app context that every log reuses,
 * and isInit refuses to send while any of areaId, deviceId, appVersion or ip is empty. Each public
 * log method follows the same path. It builds a logDetail map of that shared context plus its own
 * fields, wraps it with a numeric "type" code, turns it into a RequestBody through DataUtils, and
 * passes it to the network adapter under the owner tag. The shared result field holds first the
 * init check message and later the text written by whichever callback ran last.
 */
package com.example.sdk.statisticssdk;

import android.os.Build;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.http.utils.AbsNetCallBack;
import com.example.sdk.http.utils.NetUtils;
import com.example.sdk.utils.DataUtils;
import com.example.sdk.utils.GeneraLifeObser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Holds the init-time context in fields so that each log method only has to add its own
 * event-specific keys.
 */
public class StatisticsMethod {

    /**
     * Public log tag for the SDK; nothing in this class reads it.
     */
    public static final String TAG = "STATISTICS_SDK";

    /**
     * Lazily filled by getInstance; the constructor is also public, so other instances can be
     * created beside this one.
     */
    public static StatisticsMethod instance = null;

    /**
     * One tag used both to report lifecycle state and to label every network request this class
     * sends.
     */
    private static final String owner = "StatisticsMethod";

    /**
     * Sent as "channelType" in every log; nothing in this class assigns it, so each payload
     * carries 1.
     */
    private int channelType = 1;

    private String areaId;

    private String deviceId;

    private String appVersion;

    private String ip;

    /**
     * Session number built in initSDK; appStart and appStop both send it, so a start log and a
     * stop log from the same initialization share one value.
     */
    private String startNo;

    private String phoneType;

    private String netType;

    private String systemVersion;

    /**
     * Shared by every log method and every callback, so a later call or callback overwrites an
     * earlier message.
     */
    private String result;

    public StatisticsMethod() {
        // Reports state 2 for the owner tag to GeneraLifeObser each time an instance is built,
        // including the one getInstance creates.
        GeneraLifeObser.changeLifeState(owner, 2);
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards; initSDK on it
     * must run before any log method returns true.
     */
    public static StatisticsMethod getInstance() {
        if (instance == null) instance = new StatisticsMethod();
        return instance;
    }

    /**
     * Sets the shared context for all later logs; calling it again replaces every field, including
     * startNo, so logs sent after that carry the new session number.
     */
    public void initSDK(String areaId, String deviceId, String appVersion, String ip, String netType) {
        this.areaId = areaId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.ip = ip;
        this.netType = netType;
        // Joins the current epoch millis, an underscore and the device id; with time 1000 and
        // deviceId "d1" the value is "1000_d1".
        this.startNo = System.currentTimeMillis() + "_" + deviceId;
        // Device brand and OS release string come from android.os.Build, so the caller cannot set
        // them.
        this.phoneType = android.os.Build.BRAND;
        this.systemVersion = android.os.Build.VERSION.RELEASE;
    }

    //app 返回值 string 为空说明成功了，否则就是失败
    private String isInit() {
        // An empty string means ready; any non-empty return blocks sending.
        String result = "";
        // TextUtils.isEmpty treats null and "" alike, so a field left unset and a field set to ""
        // both fail. The four checks all write the same message, so the text does not say which
        // field was missing; netType is not checked.
        if (TextUtils.isEmpty(areaId)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(deviceId)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(appVersion)) {
            result = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(ip)) {
            result = "SDK 未初始化成功";
        }
        // With areaId "a", deviceId "d", appVersion "1.0" and ip "" this returns the failure
        // message, because only ip is empty.
        return result;
    }

    //app 登录
    public boolean appLogin(String userId) {
        // Overwrites result with the init check, which wipes out any message left by an earlier
        // callback.
        result = isInit();
        // When the check fails, no map is built and no request is sent; the method falls through
        // to return false.
        if (result.isEmpty()) {
            // Raw HashMaps mix String and Integer values; DataUtils.toRequestBody decides how they
            // are serialized.
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            // Stored as an Integer, not a String, so it serializes differently from the string
            // fields.
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("userId", userId);
            Map map = new HashMap();
            // Type 7 marks a login event; userId is sent exactly as passed, with no null-to-empty
            // conversion like the other user methods apply.
            map.put("type", 7);
            map.put("logDetail", logDetailMap);
            // The outer map has only two keys: the numeric type code and the nested logDetail map.
            RequestBody body = DataUtils.toRequestBody(map);
            // The owner tag passed here matches the one given to GeneraLifeObser; the response is
            // parsed as LogBean.
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "APP登录日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    // Calls the base handler first, then replaces result with a failure message
                    // ending in the server's msg.
                    super.onError(throwable, msg, tag);
                    result = "APP登录日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    // Only delegates to AbsNetCallBack, so any common end-of-request handling
                    // stays in the base class.
                    super.onEnd();
                }
            });
            // True means only that the init check passed and the request went to the adapter;
            // whether the server accepted it appears only in result, through the callbacks.
            return true;
        }
        // Reached only when isInit returned a message, which stays in result.
        return false;
    }


    //app 版本启动
    public boolean appStart(String channelName, String place) {
        // Same init gate as appLogin; none of the start-only fields (phoneType, systemVersion,
        // netType) take part in the check.
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            // appStart and appStop are the only logs that carry startNo.
            logDetailMap.put("startNo", startNo);
            logDetailMap.put("channelName", channelName);
            // Brand and OS release are sent only in this start log, not in any other event.
            logDetailMap.put("phoneType", phoneType);
            logDetailMap.put("location", place);
            logDetailMap.put("systemVersion", systemVersion);
            logDetailMap.put("ip", ip);
            // netType can be null here, because isInit does not check it.
            logDetailMap.put("netType", netType);
            Map map = new HashMap();
            // Type 10 marks an app start; the place argument goes out under the "location" key.
            map.put("type", 10);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "APP启动日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "APP启动日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //app 退出
    public boolean appStop() {
        // Takes no arguments; it sends only the context stored by initSDK.
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            // Sends the same startNo as the matching appStart, unless initSDK ran again in
            // between.
            logDetailMap.put("startNo", startNo);
            logDetailMap.put("ip", ip);
            Map map = new HashMap();
            // Type 11 marks an app exit.
            map.put("type", 11);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "APP退出日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "APP退出日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //评论
    public boolean commentaryLog(String userId, String sourceId, String sourceName, String desc) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", sourceId);
            logDetailMap.put("sourceName", sourceName);
            logDetailMap.put("commentDetail", desc);
            // A null userId becomes "", so the key is always present with a string value; the same
            // rule applies in every method from here on.
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 3 marks a comment; desc goes out as "commentDetail".
            map.put("type", 3);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "评论日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "评论日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //点赞
    public boolean thumbsUpLog(String userId, String sourceId, String sourceName, int info) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", sourceId);
            logDetailMap.put("sourceName", sourceName);
            // The info int is passed through unchanged as "operationType"; its meaning is left to
            // the server.
            logDetailMap.put("operationType", info);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 5 marks a like.
            map.put("type", 5);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "点赞日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "点赞日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //分享
    public boolean shareLog(String userId, String sourceId, String sourceName, int ways) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", sourceId);
            logDetailMap.put("sourceName", sourceName);
            // The ways int is sent under "channelId", not under a name built from "ways".
            logDetailMap.put("channelId", ways);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 4 marks a share.
            map.put("type", 4);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "分享日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "分享日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //搜索
    public boolean searchLog(String userId, String key) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            // The search key goes out as "content"; there are no sourceId or sourceName keys in
            // this log.
            logDetailMap.put("content", key);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 8 marks a search.
            map.put("type", 8);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "搜索日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "搜索日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //爆料
    public boolean reportLog(String userId, String newId, String desc) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            // newId and desc go out as "sourceId" and "sourceContent"; this is the only log that
            // uses the sourceContent key.
            logDetailMap.put("sourceId", newId);
            logDetailMap.put("sourceContent", desc);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 12 is the highest code this class sends.
            map.put("type", 12);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "爆料日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "爆料日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //recordTime 观看直播活动的时长
    //活动直播播放心跳
    public boolean livePlay(String userId, String id, String name, int recordTime) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", id);
            logDetailMap.put("sourceName", name);
            // recordTime is sent as an int under "heartbeatLength"; no unit or range is checked
            // here.
            logDetailMap.put("heartbeatLength", recordTime);
            // Checks null or empty directly instead of calling TextUtils.isEmpty, which gives the
            // same result: null or "" becomes "".
            logDetailMap.put("userId", userId == null || userId.isEmpty() ? "" : userId);
            Map map = new HashMap();
            // Sends type 6, the same code and the same keys as tvPlay, so the payload alone cannot
            // tell a live heartbeat from a channel one; only the callback messages differ.
            map.put("type", 6);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "活动直播播放心跳日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "活动直播播放心跳日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //recordTime 观看频道的时长
    //频道播放心跳
    public boolean tvPlay(String userId, String id, String name, int recordTime) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", id);
            logDetailMap.put("sourceName", name);
            // Same keys as livePlay, so heartbeatLength carries the channel viewing time.
            logDetailMap.put("heartbeatLength", recordTime);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 6 is shared with livePlay.
            map.put("type", 6);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "频道播放心跳日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "频道播放心跳日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //新闻点播（视频）播放
    public boolean newsVideoPlay(String userId, String newId, String content, int resourceSize, int useEnd) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", newId);
            logDetailMap.put("sourceName", content);
            // resourceSize goes out as "contentLength" and useEnd as "isComplete", both as ints,
            // with no range check.
            logDetailMap.put("contentLength", resourceSize);
            logDetailMap.put("isComplete", useEnd);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 9 marks on-demand news video playback.
            map.put("type", 9);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "新闻点播（视频）播放日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "新闻点播（视频）播放日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //新闻、直播等页面收藏
    public boolean newsInfoCollect(String userId, String sourceId, String sourceName, String type) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", sourceId);
            logDetailMap.put("sourceName", sourceName);
            // This log's type argument is a String sent as "sourceType"; it does not touch the
            // outer numeric "type" key.
            logDetailMap.put("sourceType", type);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 2 marks a favorite on a news or live page.
            map.put("type", 2);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "新闻、直播等页面收藏日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "新闻、直播等页面收藏日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

    //功能页面访问
    public boolean newsInfoVisit(String userId, String sourceId, String sourceName, String sourceTags, String action) {
        result = isInit();
        if (result.isEmpty()) {
            Map logDetailMap = new HashMap();
            logDetailMap.put("areaId", areaId);
            logDetailMap.put("deviceId", deviceId);
            logDetailMap.put("appVersion", appVersion);
            logDetailMap.put("channelType", channelType);
            logDetailMap.put("ip", ip);
            logDetailMap.put("sourceId", sourceId);
            logDetailMap.put("sourceName", sourceName);
            // The sourceTags parameter is sent under the singular key "sourceTag".
            logDetailMap.put("sourceTag", sourceTags);
            logDetailMap.put("action", action);
            logDetailMap.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            Map map = new HashMap();
            // Type 1 marks a page visit; together the methods in this class send codes 1 through
            // 12, with 6 used twice.
            map.put("type", 1);
            map.put("logDetail", logDetailMap);
            RequestBody body = DataUtils.toRequestBody(map);
            NetUtils.getNetAdapter().addUserOperateLog(owner, body, new AbsNetCallBack<LogBean>(LogBean.class) {
                @Override
                public void onSuc(LogBean logBean) {
                    result = "功能页面访问日志发送成功";
                }

                @Override
                public void onError(Throwable throwable, String msg, int tag) {
                    super.onError(throwable, msg, tag);
                    result = "功能页面访问日志发送失败:" + msg;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }
            });
            return true;
        }
        return false;
    }

}
