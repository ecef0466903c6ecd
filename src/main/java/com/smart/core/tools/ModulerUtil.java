/*
 * Turns a column record from the CMS data into a screen launch. GoModuler reads the column type
 * and either builds an Intent itself or hands off to one of the Go helpers, which then pick a
 * fragment name by style or by content. Most paths end in NewsUtil.GoTypeinforActivity, passing
 * the content parsed to an int id, the column name and the banner flag. The live and audio cases
 * in GoSpecialActivity first fetch a list over the network and start the player screen only from
 * the main-thread callback. All methods are static and share no state, and parseInt supplies the
 * numeric id everywhere, giving -1 for content it cannot parse.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;

import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.creditshop.CreditActivity;
import com.smart.songpan.activity.LifeActivity;
import com.smart.songpan.activity.LiveActivity;
import com.smart.songpan.activity.RadioPlayActivity;
import com.smart.songpan.activity.ShowWapActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.activity.UploadAllActivity;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;

public class ModulerUtil {

    /**
     * Routes by colInfo.getType(). A type outside 1 to 8 and 10, for example 9, matches no case,
     * so the method returns without starting anything. Types 3 and 4 share one route.
     */
    public static void GoModuler(ColInfoList.ColInfo colInfo, Context context) {
        switch (colInfo.getType()) {
            case 1:
                GoShowWapActivity(context, colInfo);
                break;
            case 2:
                GoLmsActivity(context, colInfo);
                break;
            case 3:
            case 4:
                GoLmActivity(context, colInfo);
                break;
            case 5:
                // Content is read as a numeric id here: content "42" yields 42, while text that is
                // not a number yields -1 from parseInt, and that -1 is passed on unchanged.
                NewsUtil.GoTypeinforActivity(context,
                        ModulerUtil.parseInt(colInfo.getContent()),
                        "SubjectListFragment",
                        colInfo.getName(),
                        colInfo.getHasbanner());
                break;
            case 6://特色
                GoSpecialActivity(context, colInfo);
                break;
            case 7://生活
                Intent intent7 = new Intent();
                intent7.setClass(context, LifeActivity.class);
                intent7.putExtra("send_int", ModulerUtil.parseInt(colInfo.getContent()));
                context.startActivity(intent7);
                break;
            case 8://积分
                Intent intent8 = new Intent();
                // Without a current user, the same Intent is pointed at the login screen instead
                // of the credit screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent8.setClass(context, UserLoginActivity.class);
                } else {
                    intent8.setClass(context, CreditActivity.class);
                }
                context.startActivity(intent8);
                break;
            case 10:
                NewsUtil.GoTypeinforActivity(context,
                        ModulerUtil.parseInt(colInfo.getContent()),
                        "FragmentColNews",
                        colInfo.getName(),
                        colInfo.getHasbanner());
                break;
        }
    }

    /**
     * 独立栏目
     */
    public static void GoShowWapActivity(Context context, ColInfoList.ColInfo data) {

        // Falls back to an empty string, so the WapOpinion built below never receives a null icon
        // from this method.
        String icon = "";
        if (data.getIcon() != null && data.getIcon().length() > 0) {
            icon = data.getIcon();
        }
        WapOpinion wapOpinion;
        // Any nonzero needreg marks the page as needing login, not just 1. The two constructions
        // differ only in that second flag, and content is passed twice, for two of the constructor
        // arguments.
        if (data.getNeedreg() != 0) {
            //需要登录的wap
            wapOpinion = new WapOpinion(true, true, data.getContent(), data.getContent(), icon, data.getName(), data.getId());
        } else {
            wapOpinion = new WapOpinion(true, false, data.getContent(), data.getContent(), icon, data.getName(), data.getId());
        }
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * 新闻类栏目
     */
    public static void GoLmActivity(Context context, ColInfoList.ColInfo data) {
        // Styles other than 1, 2 and 100 keep this default. For example, style 0 or any unknown
        // style opens FragmentColNews.
        String fragement = "FragmentColNews";
        switch (data.getStyle()) {
            case 1:
                fragement = "HuoDongFragment";
                break;
            case 2:
                fragement = "LunYingFragment";
                break;
            case 100:
                fragement = "BigShopFragment";
                break;
        }
        NewsUtil.GoTypeinforActivity(context, ModulerUtil.parseInt(data.getContent()),
                fragement, data.getName(), data.getHasbanner());
    }

    public static void GoLmsActivity(Context context, ColInfoList.ColInfo data) {
        // Unlike GoLmActivity, this switch has a default, HomeFragment, so every style other than
        // 1 to 5 and 8 still opens a screen.
        String fragement;
        switch (data.getStyle()) {
            case 1:
                fragement = "ZhengWuFragment";
                break;
            case 2:
                fragement = "XiangZhengFragment";
                break;
            case 3:
                fragement = "SingleFragment";
                break;
            case 4:
                fragement = "TianFuFragment";
                break;
            case 5:
                fragement = "ListvodFragment";
                break;
            case 8:
                // Style 8 builds its own Intent for TypeinforActivity, adding the icon under
                // send_string and 0 under send_int_string. It then returns early, so the shared
                // call at the end, and with it the hasbanner flag, are skipped.
                Intent intent8 = new Intent();
                intent8.setClass(context, TypeinforActivity.class);
                intent8.putExtra("send_title", data.getName());
                intent8.putExtra("send_int", ModulerUtil.parseInt(data.getContent()));
                intent8.putExtra("send_fragmenttype", "XiangZheng_XWMFragment");
                intent8.putExtra("send_int_string",0);
                intent8.putExtra("send_string",data.getIcon());
                context.startActivity(intent8);
                return;
            default:
                fragement = "HomeFragment";
                break;
        }
        NewsUtil.GoTypeinforActivity(context, ModulerUtil.parseInt(data.getContent()), fragement, data.getName(), data.getHasbanner());
    }

    /**
     * 特色
     */
    public static void GoSpecialActivity(final Context context, ColInfoList.ColInfo data) {
        // Dispatches on the content string itself, so getContent() must not be null, since a
        // switch on a null String throws NullPointerException. Content values without a case do
        // nothing.
        switch (data.getContent()) {
            case "3":
                //直播
                String timestamp_time = DateUtil.getTempDate();
                HashMap<String, Object> map3 = new HashMap<>();
                // puts the signed token under "apitoken" and the timestamp under "time"
                RequestSigner.putTokenParams(new StringBuilder(timestamp_time), map3, "apitoken", "time", timestamp_time);
                map3.put("type", "video");
                // The request runs on the io scheduler and the callbacks run on the Android main
                // thread, which is where startActivity and the toasts are called.
                RetrofitHelper.getLiveAPI().getList(map3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object liveList) {
                                // The success callback receives a plain Object, so it is cast to
                                // LiveList before its status and data are read.
                                LiveList list = (LiveList) liveList;
                                // A status of 1 counts as success. Any other status shows the
                                // server's message in a toast instead of opening the live screen.
                                if (list != null && list.getStatus() == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LiveActivity.class);
                                    // getData() is cast to Serializable to fit putExtra, so the
                                    // call throws ClassCastException at runtime if the data object
                                    // does not implement it.
                                    intent.putExtra("send_object", (Serializable) list.getData());
                                    context.startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort(list.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any error delivered by the request stream, whether network or
                                // parsing, shows the same fixed short toast.
                                ToastHelper.showToastShort("\u6682\u65e0\u5185\u5bb9");
                            }
                        }, new Action() {
                            // The completion action does nothing; it only fills the third argument
                            // of subscribe.
                            @Override
                            public void run() {
                            }
                        });
                return;
            case "4":
                //广播
                String timestamp_time4 = DateUtil.getTempDate();
                HashMap<String, Object> map4 = new HashMap<>();
                // Same signing and request as case "3", only with type audio. On success it starts
                // RadioPlayActivity at index 0, with the list under the bean extra.
                RequestSigner.putTokenParams(new StringBuilder(timestamp_time4), map4, "apitoken", "time", timestamp_time4);
                map4.put("type", "audio");
                RetrofitHelper.getLiveAPI().getList(map4)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object liveList) {
                                LiveList list = (LiveList) liveList;
                                if (list != null && list.getStatus() == 1) {
                                    Intent intent = new Intent(context, RadioPlayActivity.class);
                                    intent.putExtra("index", 0);
                                    intent.putExtra("bean", (Serializable) list.getData());
                                    context.startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort(list.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastHelper.showToastShort("\u6682\u65e0\u5185\u5bb9");
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                            }
                        });
                return;
            // Content is "5" in this branch, so parseInt returns 5 and that fixed value becomes
            // the id. Cases "6" and "8" likewise pass 6 and 8.
            case "5":
                //爆料
                NewsUtil.GoTypeinforActivity(context,
                        ModulerUtil.parseInt(data.getContent()),
                        "UGCBaoLiaoFragment",
                        data.getName(),data.getHasbanner());
                break;
            case "6":
                //日期
                NewsUtil.GoTypeinforActivity(context,
                        ModulerUtil.parseInt(data.getContent()),
                        "DateNewsFragment",
                        data.getName(),data.getHasbanner());
                break;
            case "7":
                //发布内容
                Intent intent7 = new Intent();
                // A signed-out user gets a toast and the login screen, while a signed-in user goes
                // straight to the upload screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("\u767b\u5f55\u540e\u624d\u80fd\u53d1\u5e03\u5185\u5bb9");
                    intent7.setClass(context, UserLoginActivity.class);
                } else {
                    intent7.setClass(context, UploadAllActivity.class);
                }
                context.startActivity(intent7);
                return;
            case "8":
                NewsUtil.GoTypeinforActivity(context,
                        ModulerUtil.parseInt(data.getContent()),
                        "BianMingFragment",
                        data.getName(),data.getHasbanner());
                break;
        }
    }

    /**
     * Returns -1 when content is not a decimal integer, including null and empty input, because
     * Integer.parseInt throws NumberFormatException for those. For example, "12" gives 12, "-3"
     * gives -3 and "1.5" gives -1. Content "-1" also gives -1, which callers cannot tell apart
     * from a failed parse.
     */
    public static int parseInt(String content) {
        int ret = -1;
        try {
            ret = Integer.parseInt(content);
        } catch (NumberFormatException e) {
        }
        return ret;
    }
}
