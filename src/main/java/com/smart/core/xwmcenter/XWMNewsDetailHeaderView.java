/*
 * Renders one news item as a header: title, source, read count and date in text views, and the
 * HTML body in an embedded WebView, plus five share icons. setDetail is the entry point: it stores
 * the item, starts fetching its image into a bitmap cache task, fills the text views, wraps the
 * body in a styled HTML page and loads it. Once the page finishes, injected scripts make images
 * clickable, retarget links and report the body height back through the "App" bridge to resize.
 * Share clicks later read the stored item and cached bitmap, so they depend on setDetail having
 * run first.
 */
package com.smart.core.xwmcenter;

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

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.ShareUrlBuilder;
import com.smart.songpan.R;
import com.smart.songpan.activity.ScanPictureActivity;

public class XWMNewsDetailHeaderView extends FrameLayout {

    private static final String NICK = "demo_nick";

    /**
     * Created without a Looper argument, so it posts to the thread that built the view, normally
     * the main thread; openImage relies on this to leave the JavaScript bridge thread.
     */
    private Handler localHandler = new Handler();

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

    private NewsDetailHeaderView.LoadWebListener mWebListener;
    private Context mContext;

    /**
     * Set only by setDetail and read by every share click; while it is null the clicks do nothing.
     */
    public NewsDetailInfo.DetailInfo mdetail;

    public XWMShareTools myshare;

    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Replaced with a new task on every setDetail call and null before the first one; its bitmap
     * decides which share variant is used.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        // ButterKnife looks up the generated XWMNewsDetailHeaderView_ViewBinding class, which
        // fills the bound fields and click handlers; it must run after inflate so the ids exist.
        ButterKnife.bind(this, this);
        myshare=new XWMShareTools(mContext);
    }


    /**
     * All five cases follow one pattern and differ only in the XWMShareTools method called; each
     * builds the share link from the item with ShareUrlBuilder and a fixed news URL prefix.
     */
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3,R.id.share_icon4,R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.share_icon1://向微信朋友圈
                if(mdetail != null){
                    // The image-bearing variant needs a non-empty image address and a non-null
                    // bitmap; if either is missing, for example an item with an empty image
                    // string, an empty string and a null bitmap are passed instead.
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_weixinfriend(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), mdetail.getImg(), mdetail.getDes(),  ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else{
                        myshare.Share_weixinfriend(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), "", mdetail.getDes(),  null,mdetail.getId());
                    }
                }
                break;

            case R.id.share_icon2://向微信好友
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_weixin(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), mdetail.getImg(), mdetail.getDes(),  ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else{
                        myshare.Share_weixin(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), "", mdetail.getDes(), null,mdetail.getId());
                    }

                }
                break;

            case R.id.share_icon3://向qq
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_qq(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), mdetail.getImg(), mdetail.getDes(),   ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else{
                        myshare.Share_qq(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;

            case R.id.share_icon4://向qq空间
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_qqzone(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), mdetail.getImg(), mdetail.getDes(),  ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else{
                        myshare.Share_qqzone(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), "", mdetail.getDes(),  null,mdetail.getId());
                    }

                }
                break;

            case R.id.share_icon5://向微博
                if(mdetail != null){
                    if(mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null){
                        myshare.Share_sina(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), mdetail.getImg(), mdetail.getDes(),  ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }else{
                        myshare.Share_sina(mdetail.getTitle(), ShareUrlBuilder.build(mdetail, new StringBuilder("http://www.media-center.example/EraShow/news?infoid=")), "", mdetail.getDes(),  null,mdetail.getId());
                    }

                }
                break;

                default:
                break;
        }
    }

    /**
     * Called by page script through the "App" bridge, which runs off the UI thread, so the layout
     * change is posted to the UI thread; mContext must be an Activity for the cast to succeed.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a reported height under 50 changes the layout; taller content keeps the
                // existing params. For example, height 30 at density 2 gives (30 + 50) * 2 = 160
                // pixels.
                if (height < 50) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Call order inside matters: the bridges are registered before the page loads so the injected
     * scripts can find them, and the text views are filled before the HTML is built.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail, NewsDetailHeaderView.LoadWebListener webListener) {
        mWebListener = webListener;
        mdetail=detail;
        // With an image address, the new task fetches it in the background; without one, the new
        // task gets an explicit null bitmap so share clicks fall back to the text-only branch.
        if(mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0){
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }else{
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        // From here on detail is dereferenced directly, so a null item is not supported past the
        // image check.
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        mhits.setText("阅" + detail.getHits());
        // The 1000L makes the multiplication run in long arithmetic, so a value such as
        // 1,500,000,000 becomes 1,500,000,000,000 without wrapping past the int range.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
        mWvContent.getSettings().setJavaScriptEnabled(true);   // 设置WebView属性，能够执行Javascript脚本


        // The body is inserted raw inside the akr div, whose rules cap every element and image at
        // the page width and let long words break, so wide content does not scroll sideways.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>新闻中心</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n" +
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">"+detail.getContent()+"</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        // "imagelistner" exposes openImage to the image click script and "App" exposes resize to
        // the height script; both names must match the strings in the injected JavaScript.
        mWvContent.addJavascriptInterface(new JSInterface(),"imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // With a null base URL the page has no origin of its own, so relative links in the content
        // have nothing to resolve against.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // Each finished load runs three steps in order: attach image click handlers, rewrite links
        // whose target is _blank to _self so they open in this WebView, then report the body
        // height.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //WebView加载成功调用的方法
                addImageListenerFor(XWMNewsDetailHeaderView.this);
                //清除 a 标签的target 如果有的话，不然无法本地重新打开新的网页
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {"
                        + "var i;" + "for (i=0; i<allLinks.length; i++) {" + "var link = allLinks[i];"
                        + "var target = link.getAttribute('target'); if (target && target == '_blank') {"
                        + "link.href = link.href;" + "link.setAttribute('target','_self');" + "}" + "}" + "}");
                // The measured height of the rendered body comes back into resize as a float.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

                //加载成功了，回调监听
                if (getWebListener(XWMNewsDetailHeaderView.this) != null) {
                    getWebListener(XWMNewsDetailHeaderView.this).onLoadFinished();
                }
            }
        });
    }

    public static void addImageListenerFor(XWMNewsDetailHeaderView xwmNewsDetailHeaderView) {
        xwmNewsDetailHeaderView.addImageClickListner();
    }

    /**
     * Each img gets its index stored in its title attribute, overwriting any existing title, and a
     * handler that passes the full URL list plus that index; clicking the third image sends
     * position 2.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img标签，并添加onClick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrls, parseInt(this.title));  " +
                "    }  " +
                "}" +
                "})()");
    }

    public interface LoadWebListener {
        void onLoadFinished();
    }

    /**
     * Static accessors let the anonymous and inner classes reach this instance's private state.
     */
    public static NewsDetailHeaderView.LoadWebListener getWebListener(XWMNewsDetailHeaderView xwmNewsDetailHeaderView) {
        return xwmNewsDetailHeaderView.mWebListener;
    }

    public static Handler getLocalHandler(XWMNewsDetailHeaderView xwmNewsDetailHeaderView) {
        return xwmNewsDetailHeaderView.localHandler;
    }

    /**
     * Bridge object exposed to page script; its method runs on a WebView background thread, not
     * the UI thread.
     */
    public class JSInterface {

        @JavascriptInterface
        public void openImage(final String[] urls, final int position) {

            // Posted through localHandler so the activity launch happens on the view's own thread.
            getLocalHandler(XWMNewsDetailHeaderView.this).post(new Runnable() {
                @Override
                public void run() {
                    showImage(urls, position);
                }
            });

        }
    }

    /**
     * 显示大图
     *
     * @param urls     所有的图片urls
     * @param position 当前第几章图片
     */
    public void showImage(String[] urls, int position) {
        // Opens the full-screen viewer at the clicked index within the shared URL array.
        ScanPictureActivity.startActivity(mContext, urls, position);
    }
}
