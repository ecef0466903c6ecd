/*
 * Builds the header of a news detail screen: it inflates a layout, shows the item's title, source,
 * hit count and time, and renders the item's HTML body in an embedded WebView. setDetail must run
 * first, because it stores the item, starts the cover image fetch, reports a visit with flag "0"
 * and loads the page; exit later reports the same visit with flag "1". Once the page finishes,
 * injected JavaScript calls back into resize and JSInterface.openImage to size the WebView and
 * open tapped images. Five share icons route to onViewClicked, which reads the stored item and
 * cached bitmap.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.songpan.R;
import com.smart.songpan.activity.ScanPictureActivity;
import com.smart.songpan.app.MyApplication;

public class NewsDetailHeaderView extends FrameLayout {
    /**
     * Null until setDetail runs; onViewClicked and exit return without acting while it is null.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    private static final String NICK = "demo_user";
    public ShareTools myshare;
    /**
     * Assigned in both branches of setDetail right after mdetail, so whenever mdetail is non-null
     * this is non-null too, and the share code can call getBmp() without its own null check.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_hits)
    public TextView mhits;
    @BindView(R.id.wv_content)
    public WebView mWvContent;
    @BindView(R.id.share_icon1)
    public ImageView share_icon1;
    @BindView(R.id.share_icon2)
    public ImageView share_icon2;
    @BindView(R.id.share_icon3)
    public ImageView share_icon3;
    @BindView(R.id.share_icon4)
    public ImageView share_icon4;
    @BindView(R.id.share_icon5)
    public ImageView share_icon5;
    private Context mContext;
    /**
     * Bound to the looper of the thread that builds the view, normally the UI thread, so work
     * posted here from the JavaScript bridge runs where starting an Activity is allowed.
     */
    private Handler localHandler = new Handler();
    /**
     * Replaced on every setDetail call and read through getWebListener once the page finishes
     * loading; null means nobody is told.
     */
    private LoadWebListener mWebListener;

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * All three constructors end here, so the layout is inflated and the views are bound however
     * the view is created.
     */
    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout must be inflated into this view before binding, because the binding looks the
        // child views up by id and fails if any is missing.
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare= new ShareTools(mContext);
    }
    /**
     * Sends the same visit record as setDetail but with flag "1"; the user's mobile number is used
     * when someone is logged in, otherwise an empty string.
     */
    public void exit(){
        if(mdetail==null){
            return;
        }
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            StatisticsMainInit.newsInfoVisit("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + mdetail.getId(), "" + mdetail.getTitle(), "" + mdetail.getTags(),"1");
        }
        else {
            StatisticsMainInit.newsInfoVisit("", "" + mdetail.getId(), "" + mdetail.getTitle(), "" + mdetail.getTags(),"1");
        }
    }

    /**
     * All five icons share one handler; the switch on the view id picks the share method, and
     * every case builds the same arguments from mdetail.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if(mdetail!=null){

                    // The image URL and cached bitmap go along only when the item has a non-empty
                    // image URL and getBmp() returns non-null; otherwise an empty URL and a null
                    // bitmap are passed, so an image that has not loaded yet gives a share without
                    // it.
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixinfriend(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());}
                    else{myshare.Share_weixinfriend(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),"",mdetail.getDes(),null,mdetail.getId());}
                }
                break;
            case R.id.share_icon2:
                if(mdetail!=null){
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_weixin(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());}
                    else{myshare.Share_weixin(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),"",mdetail.getDes(),null,mdetail.getId());}
                }
                break;
            case R.id.share_icon3:
                if(mdetail!=null){
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qq(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());}
                    else{myshare.Share_qq(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),"",mdetail.getDes(),null,mdetail.getId());}
                }

                break;
            case R.id.share_icon4:
                if(mdetail!=null){
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_qqzone(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());}
                    else{myshare.Share_qqzone(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),"",mdetail.getDes(),null,mdetail.getId());}
                }
                break;
            case R.id.share_icon5:
                if(mdetail!=null){
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null){
                        myshare.Share_sina(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());}
                    else{myshare.Share_sina(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.news-portal.example/Show/news?infoid=")),"",mdetail.getDes(),null,mdetail.getId());}
                }
                break;
        }
    }

    /**
     * Called from page script on a WebView bridge thread, so the layout change is posted with
     * runOnUiThread, which needs mContext to be an Activity.
     */
    @JavascriptInterface
    public void resize(final float heightDp) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only heights under 50 change the layout; larger values leave the WebView's
                // height as it is.
                if (heightDp < 50) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // The reported height in dp plus 50 is converted to pixels: 30 dp at density
                    // 2.0 gives (30 + 50) × 2 = 160 px.
                    lp.height = (int) ((heightDp + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Must be called with a non-null detail: the image check tolerates null, but the text fields
     * below read from detail directly.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, LoadWebListener listener) {
        mWebListener = listener;
        mdetail = detail;
        // A non-empty image URL starts an async fetch whose bitmap the share handlers use later;
        // otherwise a task with a null bitmap is stored, so the share code takes its image-less
        // branch.
        if(detail!=null&&detail.getImg()!=null&&detail.getImg().length()>0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }
        else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }


        // The hit count is shown with a one-character prefix and the time is formatted by
        // DateUtil.getSubTime.
        mTvTitle.setText(detail.getTitle());

        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText("阅"+detail.getHits());
        mTvTime.setText(DateUtil.getSubTime(detail.getTime()));


        if(MyApplication.getInstance().getCurrentUser()!=null) {
            StatisticsMainInit.newsInfoVisit("" + MyApplication.getInstance().getCurrentUser().getMobile(), "" + detail.getId(), "" + detail.getTitle(), "" + detail.getTags(),"0");
        }
        else {
            StatisticsMainInit.newsInfoVisit("", "" + detail.getId(), "" + detail.getTitle(), "" + detail.getTags(),"0");
        }

        // JavaScript must be on for the injected scripts and bridge calls; the chrome client wraps
        // a VideoImpl, which also needs an Activity context.
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.setWebChromeClient(new BaseWebChromeClient(new VideoImpl((Activity) mContext, mWvContent)));
        String data =
                "<!DOCTYPE html>\n"
                + "<html lang=\"en\">\n"
                + "<head>\n"
                + "    <meta charset=\"UTF-8\">\n"
                + "    <title>智慧松潘</title>\n"
                + "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n"
                + "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n"
                + "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n"
                + "    <meta content=\"telephone=no\" name=\"format-detection\">\n"
                + "    <meta content=\"email=no\" name=\"format-detection\" />\n"
                + "    <meta name=\"referrer\" content=\"never\">\n"
                + "    <style>\n"
                + "        .akr{font-size:14px;line-height:1.5;color:#666}\n"
                + "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n"
                + "        .akr img{max-width:100%!important;height:auto!important}\n"
                + "        .akr p{margin:0}\n"
                + "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n"
                + "        .akr table th,.akr table td{border: 1px solid #dedede;}\n"
                + "    </style>\n"
                + "</head>\n"
                + "<body>\n"
                + "<div class=\"akr\">" + detail.getContent() + "</div>\n"
                + "\n"
                + "</body>\n"
                + "</html>";

        // Both bridge objects are registered before the page is loaded so its scripts can reach
        // "imagelistner" and "App".
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        // Every finished load attaches the image handlers, retargets links, asks for a resize and
        // notifies the listener, in that order.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                addImageClickListenerFor(NewsDetailHeaderView.this);
                // Links marked to open in a new window are switched to "_self" so they open inside
                // this WebView; reassigning href writes back the already-resolved absolute
                // address.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;"
                        + "for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); "
                        + "if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // 通过js获取到当前网页内容部分的高度，交给webView来调整高度
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                // The listener is read again when the page finishes, so whichever listener the
                // latest setDetail call gave is the one notified.
                if (getWebListener(NewsDetailHeaderView.this) != null) {
                    getWebListener(NewsDetailHeaderView.this).onLoadFinished();
                }
            }
        });
    }
    /**
     * Static entry for the page-finished callback. The injected script overwrites each img's title
     * with its index and collects all image sources, so tapping the third image calls openImage
     * with every URL and position 2.
     */
    public static void addImageClickListenerFor(NewsDetailHeaderView wv) {
        wv.addImageClickListner();
    }
    // 注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url
        mWvContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  {"
                + "imgUrls[i]=objs[i].src;"
                + "objs[i].title=i;    objs[i].onclick=function(position)      {"
                + "      " + "    window.imagelistner.openImage(imgUrls, parseInt(this.title));      }  }"
                + "})()");
    }
    // js通信接口
    public class JSInterface {
        /**
         * Runs on a WebView bridge thread, not the UI thread, so the work is handed to
         * localHandler instead of starting the Activity here.
         */
        @JavascriptInterface
        public void openImage(final String[] imageUrls, final int position) {
            getLocalHandler(NewsDetailHeaderView.this).post(new Runnable() {
                @Override
                public void run() {
                    showImage(imageUrls, position);
                }
            });
        }
    }
    /**
     * Opens the image viewer on the full URL list, starting at the tapped index.
     */
    public void showImage(String[] imageUrls, int position) {
         ScanPictureActivity.startActivity(mContext, imageUrls, position);
    }

    /**
     * Static accessor that lets the anonymous WebViewClient read the listener through the outer
     * instance.
     */
    public static LoadWebListener getWebListener(NewsDetailHeaderView headerView) {
        return headerView.mWebListener;
    }

    /**
     * Returns the handler created with the view, used to move bridge calls back to its thread.
     */
    public static Handler getLocalHandler(NewsDetailHeaderView headerView) {
        return headerView.localHandler;
    }
    /**
     * Told once per finished page load, after the resize request has been sent to the page.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
