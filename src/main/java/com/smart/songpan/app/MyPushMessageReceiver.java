/*
 * Receives callbacks from the push library. Bind, unbind, tag, message and arrival callbacks end
 * by appending a timestamped text line to the shared log cache in StringUtil. A notification click
 * instead parses the id, mtype and url from the custom JSON into a news item and opens a screen
 * chosen from it: the splash screen, the live video player, the video detail page or the news
 * detail page. The two updateContent overloads are where each path ends.
 */
package com.smart.songpan.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.SplashActivity;
import com.smart.songpan.activity.VodDetailActivity;
import com.smart.songpan.vlcplayer.Vlc_VideoLiveActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Push消息处理receiver。onBind是绑定结果的回调；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onNotificationArrived在通知到达设备时回调。
 */

public class MyPushMessageReceiver extends PushMessageReceiver
{
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    /*
     * 绑定请求的结果回调。
     * 
     * @param context BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值
     * @param appid 应用id
     * @param userId 应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId)
    {
        // The result is not checked here: success and failure alike only add the bind details,
        // error code included, to the log cache.
        StringBuilder responseString = new StringBuilder();
        responseString.append("onBind errorCode=").append(errorCode).append(" appid=").append(appid)
                .append(" userId=").append(userId).append(" channelId=").append(channelId)
                .append(" requestId=").append(requestId);
        updateContent(context, responseString.toString());
    }

    /*
     * 透传消息 当收到透传消息时会回调此方法
     * 
     * @param context 上下文
     * 
     * @param title push的title
     * 
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String title, String customContentString)
    {
        // The title and raw custom content go into the log line even when the content is empty or
        // not valid JSON.
        String messageString = "透传消息 onMessage=\"" + title + "\" customContentString=" + customContentString;
        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, messageString);
    }

    /**
     * 通知到达时的回调
     * 
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString)
    {
        // Title, description and custom content are logged as received; a JSON error below is
        // printed and the line is still logged.
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
        info.setTitle(description);
        // 从自定义内容中读取id、mtype和url
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("id")) {
                    info.setId(customJson.getInt("id"));
                }
                if (!customJson.isNull("mtype")) {
                    info.setMtype(customJson.getInt("mtype"));
                }
                if (!customJson.isNull("url")) {
                    info.setTurnurl(customJson.getString("url"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, notifyString);
    }

    /**
     * 通知点击时的回调
     * 
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString)
    {
        NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo();
        info.setTitle(description);
        // 从自定义内容中读取id、mtype和url
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Keys are read in the order id, mtype, url, and a key that is absent or JSON null
                // is skipped. If a value fails to parse, keys read before it stay set and later
                // ones are left unread; for example, a valid id with a non-numeric mtype keeps the
                // id and drops the url.
                customJson = new JSONObject(customContentString);

                if (!customJson.isNull("id")) {
                    info.setId(customJson.getInt("id"));
                }
                if (!customJson.isNull("mtype")) {
                    info.setMtype(customJson.getInt("mtype"));
                }
                if (!customJson.isNull("url")) {
                    info.setTurnurl(customJson.getString("url"));
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The description, not the title, becomes the item title, so the live player receives the
        // description as its title.
        updateContent(context, info);
    }

    /*
     * setTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码
     * 
     * @param sucessTags 设置成功的tag
     * 
     * @param failTags 设置失败的tag
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId)
    {
        // Like the other tag callbacks, only the log cache is updated; the tags are not stored
        // anywhere else.
        String responseString = "onSetTags errorCode=" + errorCode + " successTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        updateContent(context, responseString);
    }

    /*
     * delTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码
     * 
     * @param sucessTags 成功删除的tag
     * 
     * @param failTags 删除失败的tag
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId)
    {
        String responseString = "onDelTags errorCode=" + errorCode + " successTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        updateContent(context, responseString);
    }

    /*
     * listTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码
     * 
     * @param tags 当前应用设置的所有tag。
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
    {
        // Unlike the set and delete callbacks, this line leaves out the request id.
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        updateContent(context, responseString);
    }

    /**
     * 解绑的回调函数
     * 
     * @param context 上下文
     * @param errorCode 错误码
     * @param requestId 发送请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId)
    {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content)
    {
        // Appends one line to the shared log text, separated from earlier text by a newline unless
        // the cache is empty. Each line starts with the local time as hour-minute-second, for
        // example 09-05-07: onUnbind errorCode=0 requestId = r1.
        String message = "" + StringUtil.logStringCache;

        if (!message.equals("")) {
            message += "\n";
        }

        SimpleDateFormat simpleDate = new SimpleDateFormat("HH-mm-ss");

        message += simpleDate.format(new Date()) + ": " + content;

        // The whole accumulated text is written back, so the next call builds on it.
        StringUtil.logStringCache = message;
    }

    private static int msgcount = 0;

    private void updateContent(Context context, NewsInfoList.NewsInfo info)
    {
        // Picks the target screen: an id of 0 opens the splash screen. Otherwise mtype 999 opens
        // the live player with the url as the stream address, mtype 1 opens the video detail page,
        // and any other mtype opens the news detail page, with the id passed under "send_int" for
        // both detail pages. For example, id 42 with mtype 3 opens the news detail page with
        // send_int 42.
        Intent mIntent = null;
        if (info.getId() == 0) {
            mIntent = new Intent();
            mIntent.setClass(context.getApplicationContext(), SplashActivity.class);

            // The application context is not an activity, so starting a screen from it needs
            // FLAG_ACTIVITY_NEW_TASK, and every branch adds it.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(mIntent);
        }
        else {
            if (info.getMtype() == 999) {
                mIntent = new Intent();
                mIntent.setClass(context.getApplicationContext(), Vlc_VideoLiveActivity.class);
                EbNewBean.EbNew.LiveBean bean = new EbNewBean.EbNew.LiveBean();
                bean.setTitle(info.getTitle());
                bean.setLiveurl(info.getTurnurl());
                // The live bean gets the description as title, the url as stream address and an
                // empty picture address, and it is passed as the "data" extra.
                bean.setPicurl("");
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("data", bean);
            }
            else {
                mIntent = new Intent();
                if (info.getMtype() == 1) {
                    mIntent.setClass(context.getApplicationContext(), VodDetailActivity.class);
                }
                else {
                    mIntent.setClass(context.getApplicationContext(), NewsDetailActivity.class);
                }
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mIntent.putExtra("send_int", info.getId());
            }
            context.getApplicationContext().startActivity(mIntent);
        }
    }
}
