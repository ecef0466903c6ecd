/*
 * Shows the detail of one recruitment activity, fetched by the id passed in the starting intent,
 * and lets a signed-in user sign up for it. initViews reads the intent extras, wires the back,
 * navigation and sign-up clicks, sizes the header image and calls loadData. loadData stores the
 * server's record in mRecruit, and finishLoadData then copies that record into the views.
 * StartSignUp posts a sign-up and, on success, calls loadData again so the counts refresh. Both
 * requests are bound to the activity lifecycle, run on the io scheduler and deliver results on the
 * main thread, so mRecruit is read and written only on that thread.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.d.o;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.TokenParams;
import com.smart.core.cloudnewyear.InfoToaster;
import com.smart.core.cloudnewyear.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RecruitInfoActivity extends RxBaseActivity {

    @BindView(R.id.title)
    public TextView titleview;

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.recruit_title)
    public TextView recruit_title;

    @BindView(R.id.live_share)
    public ImageView liveShare;

    @BindView(R.id.recruit_endtime)
    public TextView recruit_endtime;

    @BindView(R.id.recruit_starttime)
    public TextView recruit_starttime;

    @BindView(R.id.recruit_addr)
    public TextView recruit_addr;

    @BindView(R.id.recruit_organization)
    public TextView recruit_organization;


    @BindView(R.id.recruit_contact)
    public TextView recruit_contact;

    @BindView(R.id.recruit_contactphone)
    public TextView recruit_contactphone;

    @BindView(R.id.recruit_type)
    public TextView recruit_type;

    @BindView(R.id.recruit_des)
    public TextView recruit_des;


    @BindView(R.id.recruit_signups)
    public TextView recruit_signups;


    @BindView(R.id.recruit_gets)
    public TextView recruit_gets;

    @BindView(R.id.recruit_up)
    public View recruit_up;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @BindView(R.id.recruit_topimg)
    public ImageView recruit_topimg;

    /**
     * id is sent to the detail request. When type is 1 the bottom bar is hidden, and any other
     * value shows it. Both come from intent extras and stay 0 when the extra is absent.
     */
    private int id = 0;
    private int type = 0;
    /**
     * Last successfully loaded record. It stays null until a response with status 1 and non-null
     * data arrives, and every click handler and finishLoadData check it before use. A failed
     * reload keeps the previous value.
     */
    private RecruitDetail.Recruit mRecruit;

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recruit_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Extras are read before loadData, which sends id; a missing "send_int" extra makes the
        // request ask for id 0.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("type", 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecruitInfoActivity.this.finish();
            }
        });

        // The share icon is reused as a navigation button by swapping in a different drawable.
        liveShare.setVisibility(View.VISIBLE);
        liveShare.setBackground(getResources().getDrawable(R.drawable.icon_daohang));

        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent navi = new Intent(RecruitInfoActivity.this, BDNaviGuideActivity.class);
                // Coordinates exist only after the detail has loaded; before that a toast is shown
                // instead of opening navigation.
                if (mRecruit != null){
                    navi.putExtra("longitude", mRecruit.getLongitude());
                    navi.putExtra("latitude", mRecruit.getLatitude());
                    startActivity(navi);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }
            }
        });
        if (type == 1){
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        titleview.setText("活动详情");
        int pw = DisplayUtil.getScreenWidth(this);
        // 16:9 header image
        LinearLayout.LayoutParams finalParams3 = new LinearLayout.LayoutParams(pw, pw / 16 * 9);
        recruit_topimg.setLayoutParams(finalParams3);

        // loadData returns before its response is handled, because results are posted to the main
        // thread that is running this method.
        loadData();
        recruit_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartSignUp();
            }
        });
    }

    /**
     * Posts a sign-up for the loaded record. Without a current user a toast is shown; without a
     * loaded mRecruit it returns silently.
     */
    private void StartSignUp(){
        if (MyApplication.getInstance().getCurrentUser() ==null){
            ToastHelper.showToastShort("登录后才能报名");
            return;
        }
        if (mRecruit == null){
            return;
        }
        // cts seeds the StringBuilder and is passed again as the value that follows the "time"
        // key.
        String cts = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        String signa = RequestSigner.signRequest(new StringBuilder(cts), map,
                "apitoken", "time", cts);
        // The record id is appended as text to build the infoid value.
        map.put("infoid", o.a(map, "sid", signa).append(mRecruit.getId()).append("").toString());
        RetrofitHelper.getXWMAPI().signup(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response is skipped, but finishLoadData still runs and re-renders
                        // whatever mRecruit holds.
                        if (null != o) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // On status 1 the detail is reloaded so the sign-up and hire counts
                            // reflect the new entry. Other statuses hand baseInfo to InfoToaster
                            // with an empty StringBuilder and an empty string.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                loadData();
                            } else {
                                InfoToaster.showMessageToast(baseInfo, new StringBuilder(), "");
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors show a retry toast, and the views keep showing
                        // the last loaded record.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void loadData() {

        String cts = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // Token fields go into the map first, and then id is added to the same map.
        TokenParams.putToken(new StringBuilder(cts), map, "apitoken", "time", cts);
        map.put("id", id);
        RetrofitHelper.getXWMAPI().getzmacdetail(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != o) {
                            RecruitDetail info = (RecruitDetail) o;
                            // mRecruit is replaced only on status 1 with non-null data; any other
                            // response leaves the earlier record in place.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null){
                                    mRecruit = info.getData();
                                }

                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the previous record is rendered again; on the first load there
                        // is none, so nothing changes.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Does nothing until a record is loaded, so the views keep their layout defaults.
        if (mRecruit != null){
            // A null or empty img falls back to the default drawable, set as the background
            // instead of being loaded through Glide.
            if (mRecruit.getImg() != null && mRecruit.getImg().length() > 0){
                ImageLoader.withCacheAndPlaceholder(GlideApp.with(RecruitInfoActivity.this)
                                .load(mRecruit.getImg()), DiskCacheStrategy.ALL, R.drawable.xwmdefaut640_360).into(recruit_topimg);
            } else {
                recruit_topimg.setBackgroundResource(R.drawable.xwmdefaut640_360);
            }
            recruit_title.setText(mRecruit.getTitle());
            // Server times are in seconds. The L suffix makes the multiplication long, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            recruit_endtime.setText(new StringBuilder("招募截止：").append(DateUtil.getDateThree1(mRecruit.getRecruittime() * 1000L)).toString());
            // The start and end dates are joined by a line break and spaces, which places the end
            // date on a second, indented line.
            recruit_starttime.setText(new StringBuilder("活动时间：").append(DateUtil.getDateThree1(mRecruit.getStarttime() * 1000L))
                    .append("至\n                    ").append(DateUtil.getDateThree1(mRecruit.getEndtime() * 1000L)).toString());
            recruit_addr.setText(new StringBuilder("服务地点：").append(mRecruit.getAddress()).toString());
            recruit_organization.setText(new StringBuilder("发起组织：").append(mRecruit.getOrgname()).toString());
            recruit_contact.setText(new StringBuilder("联系人    ：").append(mRecruit.getLinker()).toString());
            recruit_contactphone.setText(new StringBuilder("联系电话：").append(mRecruit.getLinkphone()).toString());


            recruit_type.setText(new StringBuilder("服务类型：").append(mRecruit.getServicetype()).toString());
            recruit_des.setText(new StringBuilder("服务内容：").append(mRecruit.getDes()).toString());
            recruit_signups.setText(new StringBuilder("已报名:").append(mRecruit.getSignups()).append("人").toString());
            // Shows the hired count over the needed count; for example, gets 3 and needs 10 gives
            // "3/10".
            recruit_gets.setText(new StringBuilder("已录用:").append(mRecruit.getGets()).append("/").append(mRecruit.getNeeds()).toString());
        }
    }

}
