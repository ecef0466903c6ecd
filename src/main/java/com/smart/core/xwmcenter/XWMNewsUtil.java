/*
 * Static navigation helpers that turn news, banner, column and favourite records into Intents for
 * the matching detail, list, live, circle or web screens. Each screen gets its data through shared
 * extra keys such as send_int, send_boolean, send_title and send_object, so the receiving
 * activities must read the same keys. showNewsContent and showCollect first report the click to
 * the server through SendClickHistory and then branch on the content type. showBannerContent
 * copies a banner into a news record and reuses showNewsContent, and showLMActivity branches the
 * same way for columns. isRead and updateView mark items that were already read.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.activity.LifeInfoActivity;
import com.smart.songpan.activity.NewsScanPicActivity;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.adapter.section.HuoDongAdapter;
import com.smart.songpan.adapter.section.LunYingAdapter;
import com.smart.songpan.adapter.section.NewsLinerAdapter;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class XWMNewsUtil {
    /**
     * Passes the circle post as a Serializable in a bundle under send_object and the flag under
     * send_boolean, so CircleReplyActivity must read both keys.
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle, boolean z) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean", z);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", circle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void GoLifeActivity(Context context, int i) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", i);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument overload, but also carries the flag under send_boolean.
     */
    public static void GoLifeActivity(Context context, int i, boolean z) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", i);
        intent.putExtra("send_boolean", z);
        context.startActivity(intent);
    }

    /**
     * i == 1 opens the video detail screen and any other value opens the article screen; the
     * favourite's target id, not its own id, is sent as send_int.
     */
    public static void GoNewInforActivity(Context context, CollectList.Collect collect, int i, boolean z) {
        Intent intent = new Intent();
        intent.setClass(context, i == 1 ? XWMVodDetailActivity.class : XWMNewsDetailActivity.class);
        intent.putExtra("send_boolean", z);
        intent.putExtra("send_int", collect.getTargetid());
        context.startActivity(intent);
    }

    public static void GoNewInforActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        // Media type 1 picks the video detail screen; every other value falls back to the article
        // screen.
        intent.setClass(context, newsInfo.getMtype() == 1 ? XWMVodDetailActivity.class : XWMNewsDetailActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        context.startActivity(intent);
    }

    public static void GoRecruitInfoActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, RecruitInfoActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        // type is always 0 on this path, and showCollect sends the same value for favourites of
        // this kind.
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        // A null or empty image list shows a toast instead of opening the gallery, so the viewer
        // never starts with no pictures.
        if (newsInfo.getImgs() == null || newsInfo.getImgs().size() <= 0) {
            ToastHelper.showToastShort("当前图集没有图片");
        } else {
            NewsScanPicActivity.startActivity(context, newsInfo.getId());
        }
    }

    
    /**
     * Builds a WapOpinion from the news record, passing its turnurl as both URL arguments along
     * with the first image (or an empty string when there is none), then opens ShowWapActivity.
     */
    public static void GoShowWapActivity(Context context, NewsInfoList.NewsInfo newsInfo, boolean z, boolean z2) {
        String str = "";
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
            str = newsInfo.getImgs().get(0);
        }
        WapOpinion wapOpinion = new WapOpinion(z, z2, newsInfo.getTurnurl(), newsInfo.getTurnurl(), str, newsInfo.getTitle(), newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    public static void GoShowWapActivity(Context context, WapOpinion wapOpinion) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * Unlike the news overload below, here the caller chooses the send_int_string value.
     */
    public static void GoTypeinforActivity(Context context, int i, String str, String str2, int i2) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", str2);
        intent.putExtra("send_int", i);
        intent.putExtra("send_fragmenttype", str);
        intent.putExtra("send_int_string", i2);
        context.startActivity(intent);
    }

    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo newsInfo, String str) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", newsInfo.getTitle());
        int i = 0;
        // On this path turnurl holds the numeric id; text that is not a number leaves send_int at
        // 0. For example, "57" sends 57 and "abc" sends 0.
        try {
            i = Integer.parseInt(newsInfo.getTurnurl());
        } catch (NumberFormatException unused) {
        }
        intent.putExtra("send_int", i);
        intent.putExtra("send_fragmenttype", str);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    public static void GoXWMLiveActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, XWMLiveActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        intent.putExtra("send_boolean", true);
        context.startActivity(intent);
    }

    public static void GoXWMTypeActivity(Context context, int i, String str, String str2, int i2) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", str2);
        intent.putExtra("send_int", i);
        intent.putExtra("send_fragmenttype", str);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    
    /**
     * Opens the in-app web screen for content type 4. The record's turnurl goes in the first URL
     * argument, and the second is a link endpoint with the news id appended.
     */
    private static void GoXWMWapActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        String str = "";
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
            str = newsInfo.getImgs().get(0);
        }
        WapOpinion wapOpinion = new WapOpinion(true, false, newsInfo.getTurnurl(), "http://www.news-portal.example/EraShow/get_link?infoid=" + newsInfo.getId(), str, newsInfo.getTitle(), newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, XWMShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    
    /**
     * Reports a view of item i to the server and does not wait for or use the reply.
     */
    private static void SendClickHistory(int i) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<>();
        // The timestamp from DateUtil is handed to RequestSigner together with the map and the
        // apitoken and time key names, before the id is added.
        RequestSigner.sign(new StringBuilder(tempDate), hashMap, "apitoken", "time", tempDate);
        hashMap.put("id",Integer.valueOf(i));
        // The session parameter is added only when a user is logged in, so views without a user
        // are still reported, just without a session.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.addSessionParam(hashMap, "sid");
        }
        // Runs the request on the io scheduler and delivers on the main thread. The success, error
        // and completion callbacks are all empty, so any failure is swallowed and never reaches
        // the caller.
        RetrofitHelper.getXWMAPI().viewnews(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            public void accept(Object obj) throws Exception {
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {
            }
        }, new Action() {
            public void run() throws Exception {
            }
        });
    }

    
    /**
     * Returns the digits that follow the first ':' of a string containing zone:, or 0 when the
     * string is empty, lacks zone:, or has no digit after the colon. For example, "zone:42/x"
     * yields 42 and "zone:" yields 0.
     */
    private static int getIdByUrl(String str) {
        String str2 = "";
        if (!TextUtils.isEmpty(str) && str.contains("zone:")) {
            int indexOf = str.indexOf(":");
            if (indexOf >= 0) {
                do {
                    indexOf++;
                    // Stops at the end of the string or at the first non-digit, so only the
                    // leading run of digits is kept.
                    if (indexOf >= str.length() || !Character.isDigit(str.charAt(indexOf))) {
                        break;
                    }
                    str2 = str2 + str.charAt(indexOf);
                } while (true);
            }
            if (!TextUtils.isEmpty(str2)) {
                // A digit run too long for an int makes parseInt throw NumberFormatException,
                // which is not caught here.
                return Integer.parseInt(str2);
            }
        }
        return 0;
    }

    /**
     * Sets each item's read flag from whether the local database holds a record for its id,
     * overwriting any earlier flag. Returns the same list instance it was given.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (DBHelper.getInstance().isExistNews(list.get(i).getId())) {
                list.get(i).setReaded(true);
            } else {
                list.get(i).setReaded(false);
            }
        }
        return list;
    }

    /**
     * Returns -1 for null or non-numeric text, so an input of "-1" cannot be told apart from a
     * failure.
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    /**
     * Copies only the routing fields of the banner into a fresh news record with style 0. Banners
     * therefore get the same click report and content-type dispatch as list items.
     */
    public static void showBannerContent(Context context, BannerInfoList.BannerInfo bannerInfo) {
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        newsInfo.setCtype(bannerInfo.getCtype());
        newsInfo.setId(bannerInfo.getId());
        newsInfo.setImgs(bannerInfo.getImgs());
        newsInfo.setMtype(bannerInfo.getMtype());
        newsInfo.setTitle(bannerInfo.getTitle());
        newsInfo.setTurnurl(bannerInfo.getTurnurl());
        newsInfo.setStyle(0);
        showNewsContent(context, newsInfo);
    }

    /**
     * Reports the click, then dispatches on the favourite's content type: 1 opens the article or
     * video screen (chosen by i), 2 opens RecruitInfoActivity, 3 opens the live screen and 4 opens
     * the web screen. Any other type only reports the click.
     */
    public static void showCollect(Context context, CollectList.Collect collect, int i, boolean z) {
        SendClickHistory(collect.getTargetid());
        int ctype = collect.getCtype();

        if(ctype == 1){
            Intent intent = new Intent();
            intent.setClass(context, i == 1 ? XWMVodDetailActivity.class : XWMNewsDetailActivity.class);
            intent.putExtra("send_boolean", z);
            intent.putExtra("send_int", collect.getTargetid());
            context.startActivity(intent);
            return;
        }else if(ctype == 2){
            Intent intent = new Intent();
            intent.setClass(context, RecruitInfoActivity.class);
            intent.putExtra("send_int", collect.getTargetid());
            intent.putExtra("type", 0);
            context.startActivity(intent);
            return;
        }else if(ctype == 3){
            Intent intent = new Intent();
            intent.setClass(context, XWMLiveActivity.class);
            intent.putExtra("send_int", collect.getTargetid());
            intent.putExtra("send_boolean", true);
            context.startActivity(intent);
            return;
        }else if(ctype == 4){
            String str = "";
            if (collect.getTargetimgs() != null && collect.getTargetimgs().size() > 0) {
                str = collect.getTargetimgs().get(0);
            }
            // The first URL argument is an empty string; the second is built from the target id in
            // the same way as in GoXWMWapActivity.
            WapOpinion wapOpinion = new WapOpinion(true, false, "", "http://www.news-portal.example/EraShow/get_link?infoid=" + collect.getTargetid(), str, collect.getTitle(), collect.getTargetid());
            Intent intent = new Intent();
            intent.setClass(context, XWMShowWapActivity.class);
            intent.putExtra("send_object", wapOpinion);
            context.startActivity(intent);
            return;
        }
    }

    /**
     * Routes a column by type. Type 0 opens XWMTypeActivity with XWMFragment for style 6, or
     * XWMFragmnetHome otherwise. Type 1 uses XWMCountryFragment, type 2 opens a circle screen,
     * type 3 falls through to the web page at the end, and any other type does nothing.
     */
    public static void showLMActivity(Context context, LmInforList.LmData lmData) {
        if (lmData.getType() != 0) {
            if (lmData.getType() == 1) {
                lmData.getStyle();
                GoXWMTypeActivity(context, lmData.getId(), "XWMCountryFragment", lmData.getName(), 1);
                return;
            } else if (lmData.getType() == 2) {
                // A bare "zone" opens the circle list. "zone:" followed by digits opens one circle
                // whose id getIdByUrl extracts, so "zone:15" sends 15. Any other turnurl opens
                // nothing.
                if (lmData.getTurnurl().equals("zone")) {
                    GoTypeinforActivity(context, lmData.getId(), "FragmentCircle", lmData.getName(), 1);
                    return;
                } else if (lmData.getTurnurl().startsWith("zone:")) {
                    int idByUrl = getIdByUrl(lmData.getTurnurl());
                    Intent intent = new Intent();
                    intent.setClass(context, Circle2Activity.class);
                    intent.putExtra("send_title", lmData.getName());
                    intent.putExtra("send_int", idByUrl);
                    context.startActivity(intent);
                    return;
                } else {
                    return;
                }
            } else if (lmData.getType() != 3) {
                return;
            }
        } else if (lmData.getStyle() == 6) {
            GoXWMTypeActivity(context, lmData.getId(), "XWMFragment", lmData.getName(), 1);
            return;
        } else {
            GoXWMTypeActivity(context, lmData.getId(), "XWMFragmnetHome", lmData.getName(), 1);
            return;
        }
        // Reached only for type 3. The column image is sent when it is non-empty, and -1 is passed
        // as the id argument.
        String str = "";
        if (lmData.getImg() != null && lmData.getImg().length() > 0) {
            str = lmData.getImg();
        }
        GoShowWapActivity(context, new WapOpinion(true, false, lmData.getTurnurl(), lmData.getTurnurl(), str, lmData.getName(), -1));
    }

    /**
     * Reports the click for every record, then opens the screen for its content type; unknown
     * types are handled like type 1.
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo newsInfo) {
        SendClickHistory(newsInfo.getId());
        int ctype = newsInfo.getCtype();
        if (ctype == 1) {
            GoNewInforActivity(context, newsInfo);
        } else if (ctype == 2) {
            GoRecruitInfoActivity(context, newsInfo);
        } else if (ctype == 3) {
            GoXWMLiveActivity(context, newsInfo);
        } else if (ctype == 4) {
            GoXWMWapActivity(context, newsInfo);
        } else {
            GoNewInforActivity(context, newsInfo);
        }
    }

    /**
     * Turns the title text grey for the six holder types listed; any other holder returns without
     * changing anything.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int i) {
        TextView textView;
        if (baseViewHolder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            textView = ((NewsLinerAdapter.NewsItemViewHolder) baseViewHolder).title;
        } else if (baseViewHolder instanceof NewsLinerAdapter.PicItemViewHolder) {
            textView = ((NewsLinerAdapter.PicItemViewHolder) baseViewHolder).title;
        } else if (baseViewHolder instanceof NewsLinerAdapter.TextItemViewHolder) {
            textView = ((NewsLinerAdapter.TextItemViewHolder) baseViewHolder).title;
        } else if (baseViewHolder instanceof NewsLinerAdapter.TextImgViewHolder) {
            textView = ((NewsLinerAdapter.TextImgViewHolder) baseViewHolder).title;
        } else if (baseViewHolder instanceof HuoDongAdapter.HuoDongViewHolder) {
            textView = ((HuoDongAdapter.HuoDongViewHolder) baseViewHolder).hd_title;
        } else if (!(baseViewHolder instanceof LunYingAdapter.LunYingAdapterViewHolder)) {
            return;
        } else {
            textView = ((LunYingAdapter.LunYingAdapterViewHolder) baseViewHolder).lueying_lm_title;
        }
        textView.setTextColor(Color.GRAY);
    }
}
