/*
 * Routes taps on news items, banners, saved entries and column entries to the right screen by
 * building an Intent and starting it from the given Context. showNewsContent is the central
 * dispatcher: it first reports the click through SendClickHistory, then switches on the item's
 * ctype to one of the Go* launchers. showBannerContent turns a banner into a NewsInfo so that it
 * takes the same path. showLMActivity and showCollect make the same kind of choice for columns and
 * saved entries. Login state read from MyApplication decides whether several paths open the login
 * page instead, and whether a session id is sent with the click report. isRead and updateView mark
 * items as read, in the data and in the visible title colour.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cloudnewyear.CloudNewYearIndexActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter.BaseViewHolder;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.songpan.activity.LifeInfoActivity;
import com.smart.songpan.activity.NewsDetailActivity;
import com.smart.songpan.activity.NewsScanPicActivity;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.activity.VodDetailActivity;
import com.smart.songpan.adapter.section.HuoDongAdapter.HuoDongViewHolder;
import com.smart.songpan.adapter.section.LunYingAdapter.LunYingAdapterViewHolder;
import com.smart.songpan.adapter.section.NewsLinerAdapter.NewsItemViewHolder;
import com.smart.songpan.adapter.section.NewsLinerAdapter.PicItemViewHolder;
import com.smart.songpan.adapter.section.NewsLinerAdapter.TextImgViewHolder;
import com.smart.songpan.adapter.section.NewsLinerAdapter.TextItemViewHolder;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.vlcplayer.Vlc_VideoPlayerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻内容显示工具
 * 
 */
public class NewsUtil
{
    /**
     * 打开帖子评论页面
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle Circle, boolean fromTim1er)
    {
        // The circle object travels as a Serializable inside a Bundle under "send_object", and the
        // flag travels under "send_boolean".
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean", fromTim1er);
        Bundle buddle = new Bundle();
        buddle.putSerializable("send_object", Circle);
        intent.putExtras(buddle);
        context.startActivity(intent);
    }
    
    /**
     * 打开生活详情页面
     */
    public static void GoLifeActivity(Context context, int id)
    {
        // Opens the life detail screen with only the id; the overload below also passes the
        // send_boolean flag.
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }
    
    /**
     * 打开生活详情页面
     */
    public static void GoLifeActivity(Context context, int id, boolean fromTimer)
    {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_boolean", fromTimer);
        context.startActivity(intent);
    }
    
    /**
     * 打开新闻或视频详情页面
     */
    public static void GoNewInforActivity(Context context, CollectList.Collect collect, int mtype, boolean fromTimer)
    {
        Intent intent = new Intent();
        // An mtype of 1 picks the video detail screen and any other value picks the news detail
        // screen; the id sent is the saved entry's target id, not the entry's own id.
        intent.setClass(context, mtype == 1 ? VodDetailActivity.class : NewsDetailActivity.class);
        intent.putExtra("send_boolean", fromTimer);
        intent.putExtra("send_int", collect.getTargetid());
        context.startActivity(intent);
    }
    
    /**
     * 打开新闻或视频详情页面
     */
    public static void GoNewInforActivity(Context context, NewsInfo newsInfo)
    {
        Intent intent = new Intent();
        // The same choice as above, driven by the item's own mtype: mtype 1 opens
        // VodDetailActivity and mtype 0 opens NewsDetailActivity.
        intent.setClass(context, newsInfo.getMtype() == 1 ? VodDetailActivity.class : NewsDetailActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        context.startActivity(intent);
    }
    
    /**
     * 打开扫码查看图集的act
     */
    public static void GoScanPictureActivity(Context context, NewsInfo newsInfo)
    {
        // The gallery opens only for a non-null, non-empty image list; otherwise a short toast is
        // shown and nothing is started.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0)
        {
            NewsScanPicActivity.startActivity(context, newsInfo.getId());
        }
        else
        {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }
    
    /**
     * 打开webactivity
     */
    public static void GoShowWapActivity(Context context, NewsInfo newsInfo, boolean ifShowComment, boolean ifShowContent)
    {
        // The first image URL goes into the web page options, or an empty string when the item has
        // no images.
        String url = "";
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0)
        {
            url = newsInfo.getImgs().get(0);
        }
        // The item's turnurl fills both URL arguments of WapOpinion, so the same address is passed
        // twice.
        WapOpinion opinion = new WapOpinion(ifShowComment, ifShowContent, newsInfo.getTurnurl(), newsInfo.getTurnurl(), url, newsInfo.getTitle(), newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        context.startActivity(intent);
    }
    
    /**
     * 打开webactivity
     */
    public static void GoShowWapActivity(Context context, WapOpinion opinion)
    {
        // Used by showLMActivity for type 3 columns, which build their own WapOpinion.
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        context.startActivity(intent);
    }
    
    /**
     * 打开新闻列表页面
     */
    public static void GoTypeinforActivity(Context context, int id, String FragmentType, String title, int Type)
    {
        // Type is passed through under send_int_string; showLMActivity passes 1 here, and
        // showCollect passes 0 for subjects.
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", FragmentType);
        intent.putExtra("send_int_string", Type);
        context.startActivity(intent);
    }
    
    /**
     * 打开新闻列表页面
     */
    public static void GoTypeinforActivity(Context context, NewsInfo newsInfo, String FragmentType)
    {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", newsInfo.getTitle());
        int data = 0;
        try
        {
            // The column id is carried in turnurl as text; non-numeric or null text leaves data at
            // 0 instead of failing, so "57" gives 57 and "abc" gives 0.
            data = Integer.parseInt(newsInfo.getTurnurl());
        }
        catch (NumberFormatException e)
        {
        }
        intent.putExtra("send_int", data);
        intent.putExtra("send_fragmenttype", FragmentType);
        // This overload always sends 1 as the type.
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }
    
    /**
     * @param context 打开登陆页
     */
    public static void GoUserLoginActivity(Context context, NewsInfo newsInfo, boolean ifShowComment, boolean ifShowContent)
    {
        Intent intent = null;
        // A user who is not logged in gets a long toast asking them to sign in, and the login
        // screen opens instead of the vote page.
        if (MyApplication.getInstance().getCurrentUser() == null)
        {
            ToastHelper.showToastLong("请登录后扫描二维码参与活动");
            intent = new Intent();
            intent.setClass(context, UserLoginActivity.class);
        }
        else
        {
            //已登录 打开投票网页
            String url = "";
            // Uses the same first-image rule as GoShowWapActivity.
            if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0)
            {
                url = newsInfo.getImgs().get(0);
            }
            // The first URL carries the current user's uid as a query parameter, and the second is
            // the same address without it; showNewsContent passes false for both flags.
            WapOpinion opinion = new WapOpinion(ifShowComment, ifShowContent,
                    new StringBuilder("https://www.portal.example/ProjectVote/DoVote?uid=")
                            .append(MyApplication.getInstance().getCurrentUser().getUid()).toString(),
                    "https://www.portal.example/ProjectVote/DoVote", url, newsInfo.getTitle(), newsInfo.getId());
            intent = new Intent();
            intent.setClass(context, ShowWapActivity.class);
            intent.putExtra("send_object", opinion);
        }
        // Both branches assign intent, so it is not null here.
        context.startActivity(intent);
    }
    
    /**
     * 播放
     */
    public static void GoVlcPlay(Context context, NewsInfo newsInfo)
    {
        Intent intent = new Intent(context, Vlc_VideoPlayerActivity.class);
        // The whole NewsInfo is passed under the "data" key, not just an id.
        intent.putExtra("data", newsInfo);
        context.startActivity(intent);
    }
    
    /**
     * 打开新闻列表页面
     */
    public static void GoXWMTypeActivity(Context context, int id, String FragmentType, String title, int Type)
    {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", FragmentType);
        // send_int_string is fixed at 1 here.
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }
    
    /**
     * 打开年夜饭专页
     */
    private static void GoYearSubject(Context context, NewsInfo newsInfo)
    {
        Intent intent = new Intent();
        // Logged-in users reach the new-year page with an id parsed from turnurl, where parseInt
        // turns unparsable text into -1; other users go to the login page with no extras.
        if (MyApplication.getInstance().getCurrentUser() != null)
        {
            //已登陆
            intent.setClass(context, CloudNewYearIndexActivity.class);
            intent.putExtra("send_int", parseInt(newsInfo.getTurnurl()));
        }
        else
        {
            //进入登陆
            intent.setClass(context, UserLoginActivity.class);
        }
        context.startActivity(intent);
    }
    
    /**
     * 发送点击历史
     */
    private static void SendClickHistory(int id, final int integer)
    {
        // Reports a view of item id in the background. The time string feeds both the signing
        // helper and the params map before id is added, and integer only decides whether the
        // reward toast appears.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        RequestSigner.addSignedParams(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("id", id);
        // The session id is added only for a logged-in user, so anonymous views are sent without
        // sid.
        if (MyApplication.getInstance().getCurrentUser() != null)
        {
            SessionParamHelper.putSessionId(params, "sid");
        }
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, where the toast can be shown.
        RetrofitHelper.getLminfolistAPI()
                .viewnews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                        {
                            
                            @Override
                            public void accept(Object model) throws Exception
                            {
                                if (model != null)
                                {
                                    Viewnews Viewnews_data = (Viewnews)model;
                                    if (Viewnews_data.getStatus() == 1)
                                    {
                                        // The +1 toast needs status 1, non-null data, integral 1
                                        // from the server and integer 1 from the caller. That
                                        // means it appears only when the opened item had ctype 1;
                                        // showCollect passes -1, which never shows it.
                                        if (Viewnews_data.getData() != null && Viewnews_data.getData().getIntegral() == 1 && integer == 1)
                                        {
                                            ToastHelper.showCreditsToastShort("阅读 积分 +1");
                                        }
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>()
                        {
                            // Network or parsing failures end here and produce no message.
                            @Override
                            public void accept(Throwable throwable) throws Exception
                            {
                            
                            }
                        },
                        new Action()
                        {
                            // Nothing is done on completion; all handling happens in the first
                            // consumer.
                            @Override
                            public void run() throws Exception
                            {
                            
                            }
                        });
    }
    
    /**
     * 分析地址中的id
     * 
     */
    private static int getIdByUrl(String url)
    {
        // Returns the digits that directly follow the first colon, so "zone:12/list" gives 12. A
        // bare "zone:", a non-digit right after the colon, or a url without "zone:" gives 0.
        if (!TextUtils.isEmpty(url))
        {
            if (url.contains("zone:"))
            {
                String result = "";
                int t = url.indexOf(":");
                if (t >= 0)
                {
                    // Scanning stops at the first non-digit, so only the leading number counts.
                    for (int i = t + 1; i < url.length(); i++)
                    {
                        if (Character.isDigit(url.charAt(i)))
                        {
                            result = new StringBuilder(result).append(url.charAt(i)).toString();
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(result))
                {
                    // A run of digits beyond int range makes parseInt throw NumberFormatException
                    // out of this method.
                    return Integer.parseInt(result);
                }
            }
        }
        return 0;
    }
    
    /**
     * 判断是否读
     */
    public static List<NewsInfo> isRead(List<NewsInfo> NewsInfos)
    {
        // Sets each item's readed flag from whether the local database holds its id. The list is
        // changed in place and the same list object is returned; an empty list comes back
        // unchanged.
        for (int i = 0; i < NewsInfos.size(); i++)
        {
            if (DBHelper.getInstance().isExistNews(NewsInfos.get(i).getId()))
            {
                NewsInfos.get(i).setReaded(true);
            }
            else
            {
                NewsInfos.get(i).setReaded(false);
            }
        }
        return NewsInfos;
    }
    
    /**
     * 转换
     */
    public static int parseInt(String str)
    {
        // Returns -1 for non-numeric or null text, unlike the fallback of 0 in
        // GoTypeinforActivity.
        int id = -1;
        try
        {
            id = Integer.parseInt(str);
        }
        catch (NumberFormatException e)
        {
            
        }
        return id;
    }
    
    /**
     * 历史点击 显示新闻
     */
    public static void showBannerContent(Context context, BannerInfoList.BannerInfo bannerInfo)
    {
        // Copies the banner's routing fields into a new NewsInfo with style 0, so a banner tap
        // goes through showNewsContent, click report included.
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setCtype(bannerInfo.getCtype());
        newsInfo.setId(bannerInfo.getId());
        newsInfo.setImgs(bannerInfo.getImgs());
        newsInfo.setMtype(bannerInfo.getMtype());
        newsInfo.setTitle(bannerInfo.getTitle());
        newsInfo.setTurnurl(bannerInfo.getTurnurl());
        newsInfo.setStyle(0);
        showNewsContent(context, newsInfo);
    }
    
    public static void showCollect(Context context, CollectList.Collect collect, int mtype, boolean fromTimer)
    {
        // Typeid 0 opens a news or video item, 1 a subject list and 29 a life item; any other
        // typeid opens nothing. Only news sends a click report, and it passes -1, so the reward
        // toast never shows.
        switch (collect.getTypeid())
        {
            case 0: // 新闻
                SendClickHistory(collect.getTargetid(), -1);
                GoNewInforActivity(context, collect, mtype, fromTimer);
                break;
            case 1: // 专题
                GoTypeinforActivity(context, collect.getTargetid(), "SubjectFragment", collect.getTitle(), 0);
                break;
            case 29: // 生活
                GoLifeActivity(context, collect.getTargetid(), fromTimer);
                break;
        }
    }
    
    /**
     * 栏目项 的跳转逻辑
     */
    public static void showLMActivity(Context context, LmInforList.LmData lmData)
    {
        // id, name and FragmentName are filled by the type 0 branch, the type 1 branch and the
        // plain "zone" case, then used by the single launch at the end; every other path starts
        // its own screen or returns early.
        int id = 0;
        String name = "";
        String FragmentName = "";
        // Type 0 columns with styles 1 to 7 each pick a named fragment, and any other style falls
        // back to HomeFragment.
        if (lmData.getType() == 0)
        {
            //也就是频道栏目
            switch (lmData.getStyle())
            {
                case 1:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "ZhengWuFragment";
                    break;
                case 2:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "XiangZhengFragment";
                    break;
                case 3:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "SingleFragment";
                    break;
                case 4:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "TianFuFragment";
                    break;
                case 5:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "ListvodFragment";
                    break;
                case 6:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "XWMFragment";
                    break;
                case 7:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "XWMCountryFragment";
                    break;
                default:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "HomeFragment";
                    break;
            }
        }
        else if (lmData.getType() == 1)
        {
            //是新闻类栏目
            if (lmData.getModeltype() == 4)
            {
                GoTypeinforActivity(context, lmData.getId(), "FragmentColNews", lmData.getName(), 1);
                return;
            }
            // Styles 1, 2 and 100 get their own fragments, and every other style uses the column
            // news list.
            switch (lmData.getStyle())
            {
                case 1:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "HuoDongFragment";
                    break;
                case 2:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "LunYingFragment";
                    break;
                case 100:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "BigShopFragment";
                    break;
                default:
                    id = lmData.getId();
                    name = lmData.getName();
                    FragmentName = "FragmentColNews";
                    break;
            }
        }
        else if (lmData.getType() == 2)
        {
            // Type 2 depends on turnurl: exactly "zone" opens the forum list through the shared
            // launch below, "zone:" followed by digits opens that zone in Circle2Activity, and
            // anything else does nothing.
            if (lmData.getTurnurl().equals("zone"))
            {
                //转入论坛
                //跳转
                id = lmData.getId();
                name = lmData.getName();
                FragmentName = "FragmentCircle";
            }
            else if (lmData.getTurnurl().startsWith("zone:"))
            {
                int zoneid = getIdByUrl(lmData.getTurnurl());
                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title", lmData.getName());
                intent.putExtra("send_int", zoneid);
                context.startActivity(intent);
                return;
            }
            else
            {
                return;
            }
        }
        else if (lmData.getType() == 3)
        {
            String url = "";
            // A non-empty column image becomes the page picture; the page is opened with flags
            // true and false and with -1 as the id.
            if (lmData.getImg() != null && lmData.getImg().length() > 0)
            {
                url = lmData.getImg();
            }
            WapOpinion opinion = new WapOpinion(true, false, lmData.getTurnurl(), lmData.getTurnurl(), url, lmData.getName(), -1);
            GoShowWapActivity(context, opinion);
            return;
        }
        else
        {
            // Unknown column types open nothing.
            return;
        }
        // Reached only from type 0 columns, type 1 columns and plain "zone" columns, always with
        // type 1.
        GoTypeinforActivity(context, id, FragmentName, name, 1);
    }
    
    /**
     * 历史点击 显示新闻
     */
    public static void showNewsContent(Context context, NewsInfo newsInfo)
    {
        // 历史点击
        SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
        // Ctype 2 opens the gallery, 4 and 5 open list pages, and 6 to 10 open web pages, with 8
        // and 9 passing false for content. 33 opens the new-year page, 99 opens the vote page or
        // login, and 999 opens the player; 1, 3 and unknown values open the news or video detail.
        switch (newsInfo.getCtype())
        {
            case 2: // 图集
                GoScanPictureActivity(context, newsInfo);
                break;
            case 4: // 普通栏目
                GoTypeinforActivity(context, newsInfo, "FragmentColNews");
                break;
            case 5: // 专题
                GoTypeinforActivity(context, newsInfo, "SubjectFragment");
                break;
            case 6: // 普通话题
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            case 7: // 转入链接
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            case 8: // 投票类
                GoShowWapActivity(context, newsInfo, true, false);
                break;
            case 10: // 限时类
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            case 33: // 云年夜饭专页
                GoYearSubject(context, newsInfo);
                break;
            case 9: // 投票2
                GoShowWapActivity(context, newsInfo, true, false);
                break;
            case 99: // 扫码登录
                GoUserLoginActivity(context, newsInfo, false, false);
                break;
            case 999:
                GoVlcPlay(context, newsInfo);
                break;
            case 1: // 原创新闻
            case 3: // 转入新闻
            default:
                GoNewInforActivity(context, newsInfo);
                break;
        }
    }
    
    /**
     * 更新view
     */
    public static void updateView(BaseViewHolder viewHolder, int notifyPosition)
    {
        // Looks up the title TextView for each known list holder type and turns it grey to show
        // the item as read; any other holder type is left unchanged.
        TextView tv = null;
        if (viewHolder instanceof NewsItemViewHolder)
        {
            NewsItemViewHolder holder = (NewsItemViewHolder)viewHolder;
            tv = holder.title;
        }
        else if (viewHolder instanceof PicItemViewHolder)
        {
            PicItemViewHolder holder = (PicItemViewHolder)viewHolder;
            tv = holder.title;
        }
        else if (viewHolder instanceof TextItemViewHolder)
        {
            TextItemViewHolder holder = (TextItemViewHolder)viewHolder;
            tv = holder.title;
        }
        else if (viewHolder instanceof TextImgViewHolder)
        {
            TextImgViewHolder holder = (TextImgViewHolder)viewHolder;
            tv = holder.title;
        }
        else if (viewHolder instanceof HuoDongViewHolder)
        {
            HuoDongViewHolder holder = (HuoDongViewHolder)viewHolder;
            tv = holder.hd_title;
        }
        else if (viewHolder instanceof LunYingAdapterViewHolder)
        {
            LunYingAdapterViewHolder holder = (LunYingAdapterViewHolder)viewHolder;
            tv = holder.lueying_lm_title;
        }
        if (tv != null)
        {
            tv.setTextColor(Color.GRAY);
        }
    }

    /** The older home pages' banner picture: its news (or video) detail. */
    public static void showNewsContent(android.app.Activity activity, com.smart.model.Index_img img)
    {
        // An empty or null vodid opens the news detail page and any other value opens the video
        // detail page, with the image's id sent as send_int.
        Intent intent = new Intent(activity, TextUtils.isEmpty(img.getVodid()) ? NewsDetailActivity.class : VodDetailActivity.class);
        intent.putExtra("send_int", img.getId());
        activity.startActivity(intent);
    }
}
