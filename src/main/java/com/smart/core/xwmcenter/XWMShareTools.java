/*
 * Wraps the QQ, Qzone, Weibo and WeChat SDKs, plus a plain-text system chooser, behind one object
 * built from an Activity. The constructor creates and registers each SDK client, and
 * showShareDialog presents a bottom sheet whose buttons each route to one Share_ method. Each SDK
 * share method reports the share to the server through SendShare with a fixed platform code (Weibo
 * only once its client is found), then builds that platform's own message. The context must be an
 * Activity, because the constructor and the share calls cast it. WeChat callbacks come back
 * through the IWXAPIEventHandler methods.
 */
package com.smart.core.xwmcenter;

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

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享工具类 这里把所有有关分享的方法再封装成以便于调用
 * app上所有有关分享的功能都将通过这个类进行
 */
public class XWMShareTools implements IWXAPIEventHandler {
    /**
     * QQ分享APPID
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * QQ分享APPSECRET
     */
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    /**
     * 新浪分享APPID
     */
    public static final String XINLANG_APP_ID = "YOUR_WEIBO_APP_KEY";

    /**
     * 新浪分享APPSECRET
     */
    public static final String XINLANG_APP_SECRET = "YOUR_WEIBO_APP_SECRET";


    /**
     * 新浪分享回调地址
     */
    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * 新浪分享SCOPE
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    /**
     * 微信APPID
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * 上下文实例
     */
    public Context context = null;
    /**
     * QQ SDK client created in the constructor and used by both the QQ and the Qzone shares.
     */
    public Tencent mTencent = null;
    /**
     * qq分享回调listener
     */
    public IUiListener uiListener = new IUiListener() {
        // All four callbacks are empty, so QQ and Qzone share outcomes are ignored.
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };
    /**
     * Share target identifiers; the Share_ methods send their own literal codes (0 to 4) to
     * SendShare rather than these values.
     */
    public static final int QQ = 1;
    public static final int QZONE = 2;
    /**
     * 微信API实例
     */
    private IWXAPI api;
    /**
     * 新浪分享api
     */
    private IWBAPI mWBAPI = null;
    public static final int SMS = 3;
    public static final int SINA = 4;
    public static final int WECHAT = 5;
    public static final int WXCIRCLE = 6;

    /**
     * 这个需要传入上下文实例进行创建
     *
     * @param context activity上下文
     */

    public XWMShareTools(Context context) {
        // Creates every SDK client up front, so one instance can serve whichever platform is
        // chosen later in the dialog.
        super();
        this.context = context;
        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        // Weibo registration combines the app key, the redirect address and the permission scope
        // defined above.
        AuthInfo mAuthInfo = new AuthInfo(this.context, XINLANG_APP_ID, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(this.context);
        mWBAPI.registerApp(this.context, mAuthInfo);
        mWBAPI.setLoggerEnable(true);
        /**
         *微信平台APPID
         */
        api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
        // Hands the Activity's launch intent to the WeChat SDK so that a WeChat request or
        // response carried in it reaches onReq or onResp; the cast throws ClassCastException if
        // the context is not an Activity.
        api.handleIntent(((Activity) this.context).getIntent(), this);
    }

    /**
     * 把bmp的大小进行压缩
     *
     * @param image 要压缩的位图
     * @param size  要压缩的字节数
     * @return 返回压缩后的字节数组
     */

    public static byte[] bmpToByteArray(final Bitmap image, final int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //先进行png格式压缩，再进行jpeg压缩
        int quality = 100;
        // The first attempt is lossless PNG; the loop switches to JPEG only when that output
        // exceeds size.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Tries JPEG quality 100, 90 and so on down to 20, and stops once quality reaches 10 even
        // if the output is still too large, so the result can exceed size; output that first fits
        // at quality 70, for example, ends after four JPEG passes.
        while (baos.toByteArray().length > size && quality != 10) {
            // Reset discards the previous attempt so each pass writes a fresh image instead of
            // appending to the old one.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;//以10为单位进行压缩
        }
        return baos.toByteArray();
    }

    /**
     * 对微信分享的标志进行构建
     *
     * @param type 微信分享的类型，文本等等
     * @return 返回构建后的标志
     */

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type so each request gets a distinct tag,
        // e.g. "webpage" at 12345 ms gives "webpage12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 检测该包名所对应的应用是否存在
     *
     * @param mContext    实例
     * @param packageName 应用包名
     * @return true为存在，false为不存在
     */


    private boolean isAvilible(Context mContext, String packageName) {
        final PackageManager packageManager = mContext.getPackageManager();//获取packagemanager
        // Flag 0 asks only for basic package info, which is all the name check needs.
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        final List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 向服务器发送分享已经点击的数量
     *
     * @param shareId    点击数即为新闻的id
     * @param sharepaltr 分享到的平台，0为QQ，1为QQ空间，2为微信好友，3为微信朋友圈，4为新浪微博
     */
    public void SendShare(final int shareId, final int sharepaltr) {
        // -1 marks content with no id, and nothing is reported for it.
        if (shareId == -1) {
            return;
        }
        // The same timestamp goes to RequestSigner twice, as the builder's seed and as the value
        // paired with "time".
        String tempsend = DateUtil.getTempDate();
        HashMap<String, Object> parmas = new HashMap<>();
        RequestSigner.signParams(new StringBuilder(tempsend), parmas, "apitoken", "time", tempsend);
        parmas.put("id", shareId);
        parmas.put("type",sharepaltr);
        // The session id is added only when a user is logged in; anonymous shares are still sent
        // without it.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            SessionParamHelper.addSessionId(parmas,"sid");
        }
        // Runs the request on the IO scheduler and delivers on the main thread; success, error and
        // completion are all ignored, so the share that follows proceeds whatever the server
        // answers.
        RetrofitHelper.getXWMAPI()
                .sharenews(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 通过调用qq sdk接口进行qq分享
     *
     * @param title       分享标题
     * @param url         分享url地址
     * @param picture     分享的缩略图URL地址
     * @param description 分享的描述内容
     * @param bitmap      分享的缩略图bitmap
     * @param formid      各界的id，若为新闻分享,新闻id
     */
    public void Share_qq(final String title, final String url, final String picture,
                         final String description, final Bitmap bitmap, final int formid) {
        // Reported as platform 0 before the QQ share starts, so the report is sent even if the
        // user then cancels in QQ.
        SendShare(formid, 0);
        final Bundle params = new Bundle();

        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);

        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);

        // 设置分享的图片的URL
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, picture);


        // An empty description falls back to the title, so the summary is blank only when the
        // title is.
        if (description.equals("")) {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, title);//设置分享后内容
        } else {
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);//设置分享后内容
        }
        mTencent.shareToQQ((Activity) this.context, params, uiListener);
    }

    /**
     * qq空间分享API
     *
     * @param title       分享的标题
     * @param url         分享URl地址
     * @param picture     分享图片的URL地址
     * @param description 描述
     * @param bitmap      海报图片
     * @param formid      各界的id若为新闻，新闻ID
     */
    public void Share_qqzone(final String title, final String url, final String picture,
                             final String description, final Bitmap bitmap, final int formid) {
        // Reported as platform 1; Qzone uses the image-and-text type, which takes a list of image
        // URLs rather than a single one.
        SendShare(formid, 1);
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//分享时显示的标题
        if (description.equals("")) {
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, title);//设置分享后内容
        } else {
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, description);//设置分享后内容
        }

        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);//跳转的目标网址
        // The list holds only the one picture URL.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(picture);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);//图片URL地址
        mTencent.shareToQzone((Activity) this.context, params, uiListener);
    }

    /**
     * 新浪微博分享API
     *
     * @param title       分享标题
     * @param url         分享Url地址
     * @param picture     分享图片URL地址
     * @param description 描述
     * @param bitmap      微博海报
     * @param formid      新闻图片的id若为新闻，新闻ID
     */
    public void Share_sina(final String title, final String url, final String picture,
                           final String description, final Bitmap bitmap, final int formid) {
        // The install check comes first, so the share is reported as platform 4 only when the
        // Weibo client exists; otherwise the user gets a toast asking to install it.
        if(isAvilible(this.context,"com.sina.weibo")){
            SendShare(formid, 4);
            WeiboMultiMessage weibo = new WeiboMultiMessage();
            TextObject textObject = new TextObject();

            // The URL is appended directly to the text with no separator, e.g. description "News"
            // and url "u" give "Newsu".
            if (description.equals("")) {
                textObject.text = title + url;
            } else {
                textObject.text = description + url;
            }
            textObject.title = title + url;
            textObject.actionUrl = url;
            weibo.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            Bitmap temp_bitmap = null;
            // The caller's bitmap is copied into a mutable ARGB_8888 bitmap; without one the
            // launcher icon is used, so the message always carries an image.
            if (bitmap != null) {
                temp_bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                temp_bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher);
            }
            imageObject.setImageData(temp_bitmap);
            weibo.imageObject = imageObject;

            mWBAPI.shareMessage((Activity) this.context, weibo, true);
        }else {
            ToastHelper.showToastShort("请下载安装微博客户端后再分享");
        }

    }

    /**
     * 微信分享API
     *
     * @param title       微信分享标题
     * @param url         微信分享url地址
     * @param picture     微信分享图片URL
     * @param description 微信分享描述
     * @param bitmap      微信分享海报
     * @param formid      新闻的id若为新闻，新闻ID
     */
    public void Share_weixin(final String title, final String url, final String picture, final String description, final Bitmap bitmap, final int formid) {
        // Reported as platform 2, the WeChat single-chat share.
        SendShare(formid, 2);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if (description.equals("")) {
            msg.description = title;
        } else {
            msg.description = description;
        }

        Bitmap thumb;
        if (bitmap != null) {
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher);
        }
        // Scaled to a fixed 120 by 120 pixels regardless of the source aspect ratio, so a
        // non-square image is stretched.
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        // thumb is always a copy or a freshly decoded icon, so recycling it leaves the caller's
        // bitmap usable.
        thumb.recycle();
        // With a 32-byte limit, bmpToByteArray keeps lowering JPEG quality until the output fits
        // or quality 20 has been tried.
        msg.thumbData = bmpToByteArray(scaledThumb, 32);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" plus the current time, distinct for each call.
        req.transaction = buildTransaction("webpage");
        req.message = msg;//分享的信息
        // WXSceneSession sends to a chat; Share_weixinfriend differs only in its platform code and
        // its timeline scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;//对于微信好友
        api.sendReq(req);
    }

    /**
     * 微信朋友圈分享API
     *
     * @param title       微信朋友圈分享标题
     * @param url         微信朋友圈分享url地址
     * @param picture     微信朋友圈分享图片URL地址
     * @param description 微信朋友圈分享描述
     * @param bitmap      微信朋友圈分享海报
     * @param formid      新闻的id若为新闻，新闻ID
     */
    public void Share_weixinfriend(final String title, final String url, final String picture, final String description, final Bitmap bitmap, final int formid) {
        // Same steps as Share_weixin, reported as platform 3 and sent to the WeChat timeline.
        SendShare(formid, 3);
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if (description.equals("")) {
            msg.description = title;
        } else {
            msg.description = description;
        }

        Bitmap thumb;
        if (bitmap != null) {
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            thumb = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(scaledThumb, 32);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;//分享的信息
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//微信朋友圈
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Every case breaks without action, so requests arriving from WeChat are accepted and
        // ignored.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信分享后回调
        int errCode = baseResp.errCode;
    }

    /**
     * 自定义对话框
     *
     * @param title       分享标题
     * @param url         分享url地址
     * @param picture     分享图片URL地址
     * @param description 分享描述
     * @param bitmap      分享海报
     * @param formid      新闻的id，若为新闻，新闻的ID
     */
    public void showShareDialog(final String title, final String url, final String picture, final String description, final Bitmap bitmap, final int formid) {
        // Builds a new dialog on every call; the click listener below closes over the share
        // arguments, so every button shares the same content.
        View view = LayoutInflater.from(this.context).inflate(R.layout.customshare_layout, null);
        final Dialog AlphaDialog = new Dialog(this.context, R.style.common_dialog);
        AlphaDialog.setContentView(view);
        AlphaDialog.show();
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all buttons and dispatches on view id; the cancel button
                // falls into default, so it only closes the dialog.
                switch (v.getId()) {
                    // 新浪微博
                    case R.id.view_share_sina:
                        Share_sina(title, url, picture, description, bitmap, formid);
                        break;

                    // 微信朋友圈
                    case R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, url, picture, description, bitmap, formid);//微信朋友圈

                        break;
                    // 微信好友
                    case R.id.view_share_weixin:
                        Share_weixin(title, url, picture, description, bitmap, formid);//微信好友
                        break;
                    // QQ
                    case R.id.view_share_qq:
                        Share_qq(title, url, picture, description, bitmap, formid);
                        break;
                    case R.id.share_qqzone:
                        Share_qqzone(title, url, picture, description, bitmap, formid);//qq空间
                        break;
                    // 短信
                    case R.id.view_share_sms:
                        // The SMS button opens the system chooser with the title and URL joined as
                        // plain text, and sends no share report.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, R.string.app_name);
                        intent.putExtra(Intent.EXTRA_TEXT, title + url);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    default:
                        break;
                }
                // Every tap closes the dialog, after the chosen share has been started.
                AlphaDialog.dismiss();
            }

        };

        ViewGroup view_shareweixin = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup view_shareweixinfriend = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup view_shareqq = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup view_shareqqzone = (ViewGroup) view.findViewById(R.id.share_qqzone);
        ViewGroup view_sharesms = (ViewGroup) view.findViewById(R.id.view_share_sms);
        ViewGroup view_sharesina = (ViewGroup) view.findViewById(R.id.view_share_sina);
        TextView txtCancel = (TextView) view.findViewById(R.id.share_cancel_btn);


        view_shareweixin.setOnClickListener(shareListener);
        view_shareweixinfriend.setOnClickListener(shareListener);
        view_shareqq.setOnClickListener(shareListener);
        view_shareqqzone.setOnClickListener(shareListener);
        txtCancel.setOnClickListener(shareListener);
        view_sharesms.setOnClickListener(shareListener);
        view_sharesina.setOnClickListener(shareListener);

        // Removing the padding and matching the parent width make the sheet span the screen at its
        // bottom edge.
        Window dialogWindow = AlphaDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

    }
}
