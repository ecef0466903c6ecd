/*
 * Shares a web link with title, summary and thumbnail to QQ, Qzone, WeChat chat, WeChat timeline,
 * Sina Weibo or a plain-text send intent, and reports the share to the app's server. The
 * constructor registers the QQ, Weibo and WeChat SDK clients that the Share_ methods later use. It
 * casts context to Activity, as do the QQ and Weibo share calls, so an instance must be built on
 * an Activity. Each Share_ method records the share through the statistics log and SendShare,
 * builds the platform's message and hands it to that SDK. showShareDialog shows a bottom sheet
 * whose buttons call those methods; the channel overloads send the server report to a
 * channel-specific endpoint and skip the statistics log.
 */
package com.smart.core.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the WeChat event handler: the constructor passes this instance to handleIntent, so
 * WeChat calls onReq and onResp here.
 */
public class ShareTools implements IWXAPIEventHandler {
    /**
     * QQ
     **/
    public static final int QQ = 1;
    /**
     * Qzone target code, numbered between QQ and SMS; the share type values sent by SendShare are
     * separate literals, not these constants.
     */
    public static final int QZONE = 2;
    /**
     * 短信Tools
     **/
    public static final int SMS = 3;
    /**
     * 新浪微博Tools
     **/
    public static final int SINA = 4;
    /**
     * 微信聊天Tools
     **/
    public static final int WECHAT = 5;
    /**
     * 微信分享朋友圈Tools
     **/
    public static final int WXCIRCLE = 6;
    /**
     * QQ APP_ID
     **/
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * 微信 APP_ID
     **/
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    /**
     * 微信 APP_SECRET
     **/
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * 新浪 APP_ID
     **/
    public static final String XINLANG_APP_ID = "YOUR_XINLANG_APP_ID";
    /**
     * QQ APP_SECRET
     **/
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    /**
     * 新浪APP_SECRET
     **/
    public static final String XINLANG_APP_SECRET = "YOUR_XINLANG_APP_SECRET";
    /**
     * 新浪REDIRECT_URL
     **/
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * 新浪SCOPE
     **/
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";
    /**
     * Must hold an Activity, since the constructor and the QQ and Weibo calls cast it; also used
     * for resources, the layout inflater and starting the SMS chooser.
     */
    public Context context;
    /**
     * WeChat client created in the constructor and used by every WeChat share method to send its
     * request.
     */
    private IWXAPI api;
    /**
     * QQ client created in the constructor; all four QQ and Qzone methods share through it.
     */
    public Tencent mTencent;
    /**
     * Weibo client; starts null and is created and registered in the constructor before any
     * Share_sina call can use it.
     */
    private IWBAPI mWBAPI = null;

    /**
     * All three SDK clients are set up here, so every share method relies on this constructor
     * having run with an Activity.
     */
    public ShareTools(Context con) {
        context = con;
        // QQ
        mTencent = Tencent.createInstance(QQ_APP_ID, con);
        // 新浪微博
        AuthInfo authInfo = new AuthInfo(context, XINLANG_APP_ID, REDIRECT_URL, SCOPE);
        // The Weibo client is registered with the app key, redirect URL and scope from the
        // constants above before logging is switched on.
        mWBAPI = WBAPIFactory.createWBAPI(context);
        mWBAPI.registerApp(context, authInfo);
        // 打开调试log
        mWBAPI.setLoggerEnable(true);
        // 微信
        api = WXAPIFactory.createWXAPI(con, WEIXIN_APP_ID, false);
        // Hands the current Activity's launch intent to WeChat with this object as handler; the
        // cast throws ClassCastException if con is not an Activity.
        api.handleIntent(((Activity) context).getIntent(), this);
    }

    /**
     * Bitmap转换成byte[]并且进行压缩,尽量压缩到不大于maxkb字节
     *
     * @param bitmap
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final int maxkb) {
        // Compresses the bitmap, lowering JPEG quality in steps of 10 until the byte count is at
        // most maxkb or quality reaches its floor. maxkb is compared directly with the byte
        // length, so the 32 passed by the WeChat methods is a limit of 32 bytes. Trace: the first
        // pass is PNG, which ignores the quality value; if it is too large, JPEG is tried at 100,
        // 90, down to 20. After the pass at 20, options becomes 10 and the loop stops, so at most
        // nine JPEG passes run. The result can still exceed maxkb.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        while (output.toByteArray().length > maxkb && options != 10) {
            // Must clear the stream before each new pass, or the new JPEG bytes would be appended
            // after the previous attempt.
            output.reset(); // 清空output
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output); // 这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Returns the type followed by the current millisecond count, for example "webpage" followed
     * by the clock value, or just the count when type is null; the WeChat methods use it as the
     * request's transaction tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Lists every installed package and checks whether packageName is among them; a null list from
     * the package manager leaves pName empty, so the result is false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 分享
     *
     * @param id
     */
    public void SendShare(int id, int type) {
        // An id of -1 means nothing to report, so no request is built or sent.
        if (id == -1)
            return;
        // The timestamp is both appended to the signing buffer and stored under the time key, so
        // the request is signed over the same value it carries.
        String registTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.addSignParams(new StringBuilder().append(registTime), params, "apitoken", "time", registTime);
        params.put("id", id);
        params.put("type", type);
        // The session id is added only when a user is logged in; anonymous shares are reported
        // without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSessionId(params, "sid");
        }
        // The report runs on the io scheduler and is delivered on the main thread, but every
        // callback below is empty, so the response and any network error are discarded and the
        // share continues regardless.
        RetrofitHelper.getLminfolistAPI()
                .sharenews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // 分享
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 分享失败
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //分享完成
                    }
                });
    }


    /**
     * 分享
     *
     * @param id
     */
    public void SendShare(int id, int type, int channel) {
        // Same request parameters as the two-argument SendShare; the channel only chooses which
        // endpoint receives them.
        if (id == -1)
            return;
        String registTime = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.addSignParams(new StringBuilder().append(registTime), params, "apitoken", "time", registTime);
        params.put("id", id);
        params.put("type", type);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSessionId(params, "sid");
        }
        Observable<BaseInfo> observable;
        // Channel 98 sends the report to getNewYearAPI().share and channel 1 to
        // getCircleAPI().sharezone; any other channel returns here, after the parameters were
        // built but before any request is sent.
        if (channel == 98) {
            observable = RetrofitHelper.getNewYearAPI()
                    .share(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (channel == 1) {
            observable = RetrofitHelper.getCircleAPI()
                    .sharezone(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return;
        }
        // As in the other overload, success, error and completion are all ignored.
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                // 分享
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 分享失败
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                //分享完成
            }
        });

    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_qq(final String title, final String siteUrl, final String imageUrl,
                         final String content, final Bitmap bitmapSource, final int id) {
        /********************** 分享统计 ********************/
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // The statistics call gets the user's mobile number when logged in and an empty string
            // otherwise; the last argument is 2 for the QQ and Qzone methods.
            StatisticsMainInit.shareLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + id,
                    "" + title, 2);
        } else {
            StatisticsMainInit.shareLog("", "" + id, "" + title, 2);
        }
        // Reports the share with type 0 before the QQ client opens, so the server report is sent
        // whether or not the user finishes the share.
        SendShare(id, 0);
        // Bundle keys follow the QQ SDK's link share; bitmapSource is not used here, only the
        // remote imageUrl.
        final Bundle params = new Bundle();
        params.putString("targetUrl", siteUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        // content must not be null, since equals is called on it; an empty content falls back to
        // the title as summary.
        if (content.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", content);
        // Opens QQ through the cast Activity; results arrive at qqShareListener.
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_qq(final String title, final String siteUrl, final String imageUrl,
                         final String content, final Bitmap bitmapSource, final int id, final int channel) {
        // Channel variant: no statistics log, and the server report goes through the channel
        // routing.
        SendShare(id, 0, channel);
        final Bundle params = new Bundle();
        params.putString("targetUrl", siteUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        if (content.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", content);
        // Same QQ call and listener as the overload without a channel.
        mTencent.shareToQQ((Activity) context, params, qqShareListener);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_qqzone(final String title, final String siteUrl,
                             final String imageUrl, final String content,
                             final Bitmap bitmapSource, final int id) {
        /********************** 分享统计 ********************/
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Qzone uses the same statistics code 2 as QQ.
            StatisticsMainInit.shareLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + id,
                    "" + title, 2);
        } else {
            StatisticsMainInit.shareLog("", "" + id, "" + title, 2);
        }
        // Qzone is reported with share type 1.
        SendShare(id, 1);
        final Bundle params = new Bundle();
        // req_type 1 is passed to shareToQzone together with the title, summary and target URL.
        params.putInt("req_type", 1);
        params.putString("title", title);
        if (content.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", content);
        params.putString("targetUrl", siteUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        // Qzone takes its images as a list, so the single imageUrl is wrapped in a one-element
        // ArrayList.
        params.putStringArrayList("imageUrl", imageUrls);
        // 分享到QQ空间
        mTencent.shareToQzone((Activity) context, params, qqShareListener);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_qqzone(final String title, final String siteUrl,
                             final String imageUrl, final String content,
                             final Bitmap bitmapSource, final int id, final int channel) {
        // Channel variant of the Qzone share, without the statistics log.
        SendShare(id, 1, channel);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        if (content.equals(""))
            params.putString("summary", title);
        else
            params.putString("summary", content);
        params.putString("targetUrl", siteUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        // Same single-image list and Qzone call as above.
        params.putStringArrayList("imageUrl", imageUrls);
        // 分享到QQ空间
        mTencent.shareToQzone((Activity) context, params, qqShareListener);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_sina(final String title, final String siteUrl, final String imageUrl,
                           final String content, final Bitmap bitmapSource, final int id) {
        /********************** 分享统计 ********************/
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Weibo shares use statistics code 1; this is logged even if the Weibo client turns
            // out to be missing.
            StatisticsMainInit.shareLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + id,
                    "" + title, 1);
        } else {
            StatisticsMainInit.shareLog("", "" + id, "" + title, 1);
        }
        // The server report with type 4 is sent only when the Weibo package is installed;
        // otherwise the user gets a toast and nothing is sent.
        if (isAvilible(context, "com.sina.weibo")) {
            SendShare(id, 4);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject mTextObject = new TextObject();
            // The post text is the content, or the title when content is empty, with the site URL
            // appended directly, with no separator.
            if (content.equals(""))
                mTextObject.text = title + siteUrl;
            else
                mTextObject.text = content + siteUrl;
            // The title also carries the URL appended to it.
            mTextObject.title = title + siteUrl;
            mTextObject.actionUrl = siteUrl;
            weiboMessage.textObject = mTextObject;
            ImageObject mImageObject = new ImageObject();

            // A non-null bitmapSource is copied as a mutable ARGB_8888 bitmap so the caller's
            // bitmap is not handed to the SDK; without one, the app launcher icon is decoded as
            // the image.
            if (bitmapSource != null) {
                mImageObject.setImageData(bitmapSource.copy(Bitmap.Config.ARGB_8888, true));
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher);
                mImageObject.setImageData(bitmap);
            }
            weiboMessage.imageObject = mImageObject;
            // The message with text and image goes to the Weibo client registered in the
            // constructor.
            mWBAPI.shareMessage((Activity) context, weiboMessage, true);
        } else
            ToastHelper.showToastShort("请下载安装微博客户端后再分享");
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_sina(final String title, final String siteUrl, final String imageUrl,
                           final String content, final Bitmap bitmapSource, final int id, final int channel) {
        // Channel variant: same installed-package check, but the report goes through the channel
        // routing and no statistics are logged.
        if (isAvilible(context, "com.sina.weibo")) {
            SendShare(id, 4, channel);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject mTextObject = new TextObject();
            if (content.equals(""))
                mTextObject.text = title + siteUrl;
            else
                mTextObject.text = content + siteUrl;
            mTextObject.title = title + siteUrl;
            mTextObject.actionUrl = siteUrl;
            weiboMessage.textObject = mTextObject;
            ImageObject mImageObject = new ImageObject();

            if (bitmapSource != null) {
                // Same image choice: a copy of bitmapSource, or the launcher icon.
                mImageObject.setImageData(bitmapSource.copy(Bitmap.Config.ARGB_8888, true));
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher);
                mImageObject.setImageData(bitmap);
            }
            weiboMessage.imageObject = mImageObject;
            // Sends the finished message to Weibo through the cast Activity.
            mWBAPI.shareMessage((Activity) context, weiboMessage, true);
        } else
            ToastHelper.showToastShort("请下载安装微博客户端后再分享");
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_weixin(final String title, final String siteUrl, final String imageUrl,
                             final String content, final Bitmap bitmapSource, final int id) {
        /********************** 分享统计 ********************/
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // WeChat chat and timeline both log statistics code 0.
            StatisticsMainInit.shareLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + id,
                    "" + title, 0);
        } else {
            StatisticsMainInit.shareLog("", "" + id, "" + title, 0);
        }
        // Chat shares are reported with type 2; no check is made that WeChat is installed.
        SendShare(id, 2);
        WXWebpageObject localWXWebpageObject = null;
        WXMediaMessage localWXMediaMessage = null;
        SendMessageToWX.Req localReq = null;
        localWXWebpageObject = new WXWebpageObject();
        // 添加网页连接
        localWXWebpageObject.webpageUrl = siteUrl;
        // The message wraps a webpage object, so WeChat shows a link card pointing at siteUrl.
        localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        // 设置标题
        localWXMediaMessage.title = title;
        // Empty content falls back to the title as description, and content must not be null.
        if (content.equals(""))
            localWXMediaMessage.description = title;
        else
            localWXMediaMessage.description = content;
        // thumb is always a new copy or a freshly decoded icon, so recycling it below leaves the
        // caller's bitmapSource untouched.
        Bitmap thumb = null;
        if (bitmapSource != null)
            thumb = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // The thumbnail is scaled to 120 by 120 pixels before compression.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        // Compressed with the 32-byte limit, so the JPEG quality loop runs until its floor unless
        // the image is already that small.
        localWXMediaMessage.thumbData = bmpToByteArray(thumbBmp, 32);
        // 构造一个请求
        localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        // WXSceneSession sends the link to a chat; the timeline methods differ only in scene and
        // share type.
        localReq.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(localReq);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_weixin(final String title, final String siteUrl, final String imageUrl,
                             final String content, final Bitmap bitmapSource, final int id, final int channel) {
        // Channel variant of the chat share, without the statistics log.
        SendShare(id, 2, channel);
        WXWebpageObject localWXWebpageObject = null;
        WXMediaMessage localWXMediaMessage = null;
        SendMessageToWX.Req localReq = null;
        localWXWebpageObject = new WXWebpageObject();
        // 添加网页连接
        localWXWebpageObject.webpageUrl = siteUrl;
        localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        // 设置标题
        localWXMediaMessage.title = title;
        if (content.equals(""))
            localWXMediaMessage.description = title;
        else
            localWXMediaMessage.description = content;
        Bitmap thumb = null;
        if (bitmapSource != null)
            thumb = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // Same 120 by 120 scaling and recycling of the intermediate bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        localWXMediaMessage.thumbData = bmpToByteArray(thumbBmp, 32);
        // 构造一个请求
        localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        // Same chat scene as the overload without a channel.
        localReq.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(localReq);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_weixinfriend(final String title, final String siteUrl,
                                   final String imageUrl, final String content, final Bitmap bitmapSource, final int id) {
        /********************** 分享统计 ********************/
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Timeline shares log the same statistics code 0 as chat shares.
            StatisticsMainInit.shareLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + id,
                    "" + title, 0);
        } else {
            StatisticsMainInit.shareLog("", "" + id, "" + title, 0);
        }
        // Timeline shares are reported with type 3.
        SendShare(id, 3);
        WXWebpageObject localWXWebpageObject = null;
        WXMediaMessage localWXMediaMessage = null;
        SendMessageToWX.Req localReq = null;
        localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = siteUrl;
        localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        if (content.equals(""))
            localWXMediaMessage.description = title;
        else
            localWXMediaMessage.description = content;
        Bitmap thumb = null;
        if (bitmapSource != null)
            thumb = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // Thumbnail handling matches the chat method.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        localWXMediaMessage.thumbData = bmpToByteArray(thumbBmp, 32);
        // 构造一个请求
        localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        // WXSceneTimeline posts the link to the WeChat timeline instead of a chat.
        localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(localReq);
    }

    /**
     * 调用第三方socail应用分享
     *
     * @param title        标题
     * @param siteUrl      访问地址
     * @param imageUrl     图片地址
     * @param content      分享内容
     * @param bitmapSource 图片资源
     */
    public void Share_weixinfriend(final String title, final String siteUrl,
                                   final String imageUrl, final String content, final Bitmap bitmapSource, final int id, final int channel) {
        // Channel variant of the timeline share, without the statistics log.
        SendShare(id, 3, channel);
        WXWebpageObject localWXWebpageObject = null;
        WXMediaMessage localWXMediaMessage = null;
        SendMessageToWX.Req localReq = null;
        localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = siteUrl;
        localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        if (content.equals(""))
            localWXMediaMessage.description = title;
        else
            localWXMediaMessage.description = content;
        Bitmap thumb = null;
        if (bitmapSource != null)
            thumb = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        else {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        localWXMediaMessage.thumbData = bmpToByteArray(thumbBmp, 32);
        // 构造一个请求
        localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        // Timeline scene, as in the overload without a channel.
        localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(localReq);
    }

    /**
     * Called by the WeChat API when the constructor's handleIntent delivers a request to this
     * handler; it only reads the request type.
     */
    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    /**
     * Called by the WeChat API with a response; the error code is read into a local and not acted
     * on.
     */
    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
    }

    /**
     * One listener is passed by all four QQ and Qzone share calls; none of its callbacks does
     * anything, so QQ results do not reach the rest of the app.
     */
    public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * 分享弹出框
     */
    public void showShareDialog(final String title, final String siteUrl,
                                final String imageUrl, final String content, final Bitmap bitmapSource, final int id) {
        // 加载分享框布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the dialog becomes its container through setContentView.
        View shareRootView = inflater.inflate(R.layout.customshare_layout, null);

        final Dialog shareDialog = new Dialog(context, R.style.common_dialog);
        shareDialog.setContentView(shareRootView);
        // The dialog is shown before the listeners and window attributes are set; those are
        // applied to the live window afterwards.
        shareDialog.show();
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id to the matching share method; the cancel
                // button falls to default, so it only dismisses.
                switch (v.getId()) {
                    case R.id.view_share_qq:
                        Share_qq(title, siteUrl, imageUrl, content, bitmapSource, id);
                        break;
                    case R.id.share_qqzone:
                        Share_qqzone(title, siteUrl, imageUrl, content, bitmapSource, id);
                        break;
                    case R.id.view_share_weixin:
                        Share_weixin(title, siteUrl, imageUrl, content, bitmapSource, id);
                        break;
                    case R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, siteUrl, imageUrl, content, bitmapSource, id);
                        break;
                    case R.id.view_share_sms:
                        // The SMS option sends a plain-text ACTION_SEND through a chooser, with
                        // the app name as subject and the title and URL joined as text; it makes
                        // no server report or statistics log.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, title + siteUrl);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case R.id.view_share_sina:
                        Share_sina(title, siteUrl, imageUrl, content, bitmapSource, id);
                        break;
                    default:
                        break;
                }
                // Runs after every click, including cancel, so the dialog always closes once a
                // choice is made.
                shareDialog.dismiss();
            }
        };

        // Each option is looked up in the inflated layout; a missing id would give null and fail
        // when its listener is set.
        ViewGroup view_share_weixin = (ViewGroup) shareRootView
                .findViewById(R.id.view_share_weixin);
        ViewGroup view_share_weixin_friend = (ViewGroup) shareRootView
                .findViewById(R.id.view_share_weixinfriend);
        ViewGroup view_share_qq = (ViewGroup) shareRootView.findViewById(R.id.view_share_qq);
        ViewGroup view_share_qzone = (ViewGroup) shareRootView.findViewById(R.id.share_qqzone);
        ViewGroup view_share_msm = (ViewGroup) shareRootView.findViewById(R.id.view_share_sms);
        ViewGroup view_share_sina = (ViewGroup) shareRootView.findViewById(R.id.view_share_sina);
        TextView tv_cancel = (TextView) shareRootView.findViewById(R.id.share_cancel_btn);

        // One listener serves all seven views; onClick tells them apart by id.
        view_share_weixin.setOnClickListener(shareListener);
        view_share_weixin_friend.setOnClickListener(shareListener);
        view_share_qq.setOnClickListener(shareListener);
        view_share_qzone.setOnClickListener(shareListener);
        tv_cancel.setOnClickListener(shareListener);
        view_share_msm.setOnClickListener(shareListener);
        view_share_sina.setOnClickListener(shareListener);

        Window window = shareDialog.getWindow();
        // Padding is cleared so the content can reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 让Dialog宽度充满整个屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, with bottom gravity below, makes the dialog appear as a bottom sheet.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        // Dialog显示在底部
        lp.gravity = Gravity.BOTTOM;
        // 将属性设置给窗体
        window.setAttributes(lp);
    }

    /**
     * 分享弹出框
     */
    public void showShareDialog(final String title, final String siteUrl,
                                final String imageUrl, final String content, final Bitmap bitmapSource, final int id, final int channel) {
        // 加载分享框布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same layout and dialog setup as the overload without a channel; only the share calls
        // differ.
        View shareRootView = inflater.inflate(R.layout.customshare_layout, null);

        final Dialog shareDialog = new Dialog(context, R.style.common_dialog);
        shareDialog.setContentView(shareRootView);
        // Shown before listeners and window attributes are set, as in the other overload.
        shareDialog.show();
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case calls the channel overload, so shares from this dialog skip the
                // statistics log and report through SendShare with the channel.
                switch (v.getId()) {
                    case R.id.view_share_qq:
                        Share_qq(title, siteUrl, imageUrl, content, bitmapSource, id, channel);
                        break;
                    case R.id.share_qqzone:
                        Share_qqzone(title, siteUrl, imageUrl, content, bitmapSource, id, channel);
                        break;
                    case R.id.view_share_weixin:
                        Share_weixin(title, siteUrl, imageUrl, content, bitmapSource, id, channel);
                        break;
                    case R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, siteUrl, imageUrl, content, bitmapSource, id, channel);
                        break;
                    case R.id.view_share_sms:
                        // The SMS option is identical to the other dialog and ignores the channel.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, title + siteUrl);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case R.id.view_share_sina:
                        Share_sina(title, siteUrl, imageUrl, content, bitmapSource, id, channel);
                        break;
                    default:
                        break;
                }
                // Closes the dialog after any click, including cancel.
                shareDialog.dismiss();
            }
        };

        ViewGroup view_share_weixin = (ViewGroup) shareRootView
                .findViewById(R.id.view_share_weixin);
        ViewGroup view_share_weixin_friend = (ViewGroup) shareRootView
                .findViewById(R.id.view_share_weixinfriend);
        ViewGroup view_share_qq = (ViewGroup) shareRootView.findViewById(R.id.view_share_qq);
        ViewGroup view_share_qzone = (ViewGroup) shareRootView.findViewById(R.id.share_qqzone);
        ViewGroup view_share_msm = (ViewGroup) shareRootView.findViewById(R.id.view_share_sms);
        ViewGroup view_share_sina = (ViewGroup) shareRootView.findViewById(R.id.view_share_sina);
        TextView tv_cancel = (TextView) shareRootView.findViewById(R.id.share_cancel_btn);

        // All seven views share the single listener.
        view_share_weixin.setOnClickListener(shareListener);
        view_share_weixin_friend.setOnClickListener(shareListener);
        view_share_qq.setOnClickListener(shareListener);
        view_share_qzone.setOnClickListener(shareListener);
        tv_cancel.setOnClickListener(shareListener);
        view_share_msm.setOnClickListener(shareListener);
        view_share_sina.setOnClickListener(shareListener);

        Window window = shareDialog.getWindow();
        // Zero padding and full width below keep the sheet flush with the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 让Dialog宽度充满整个屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with bottom gravity, matching the dialog without a channel.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        // Dialog显示在底部
        lp.gravity = Gravity.BOTTOM;
        // 将属性设置给窗体
        window.setAttributes(lp);
    }

}
