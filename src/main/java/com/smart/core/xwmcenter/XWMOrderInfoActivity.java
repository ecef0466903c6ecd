/*
 * Shows the details of one service order and, in view mode 0, lets the user take that order.
 * initViews reads the order id and the mode from the launching intent's extras, then calls
 * loadData. loadData sends a signed detail request on an io thread and stores a successful result
 * in mOrderDetail on the main thread. finishLoadData draws mOrderDetail into the bound views and
 * picks which status rows to fill by mode. StartSignUp posts a second signed request for the
 * loaded order and closes the screen when the server answers with status 1.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.d.o;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.CloudRequestSigner;
import com.smart.core.cloudnewyear.InfoToaster;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class XWMOrderInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;


    @BindView(R.id.recruit_starttime)
    public TextView recruit_starttime;
    @BindView(R.id.recruit_addr)
    public TextView recruit_addr;
    @BindView(R.id.recruit_contact)
    public TextView recruit_contact;
    @BindView(R.id.recruit_contactphone)
    public TextView recruit_contactphone;
    @BindView(R.id.recruit_type)
    public TextView recruit_type;
    @BindView(R.id.recruit_des)
    public TextView recruit_des;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.recruit_status)
    public TextView recruit_status;
    @BindView(R.id.recruit_status1)
    public ImageView recruit_status1;
    @BindView(R.id.recruit_volunteer)
    public TextView recruit_volunteer;
    @BindView(R.id.recruit_volunteer1)
    public ImageView recruit_volunteer1;
    @BindView(R.id.recruit_linkphone)
    public TextView recruit_linkphone;
    @BindView(R.id.recruit_linkphone1)
    public ImageView recruit_linkphone1;
    @BindView(R.id.recruit_gettime)
    public TextView recruit_gettime;
    @BindView(R.id.recruit_gettime1)
    public ImageView recruit_gettime1;
    @BindView(R.id.recruit_finishtime)
    public TextView recruit_finishtime;
    @BindView(R.id.recruit_finishtime1)
    public ImageView recruit_finishtime1;
    /**
     * Order id sent with the detail request. It comes from the "send_int" extra and is 0 when that
     * extra is absent.
     */
    private int id = 0;
    /**
     * View mode from the "send_int_string" extra, 0 when absent. Mode 0 shows the take-order
     * button and hides the status rows. Modes 1 and 2 fill the status rows from the order's own
     * status. Any other value hides the button and leaves the status rows as the layout sets them.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmorder_info;
    }

    @Override
    public void initToolBar() {
    }

    /**
     * Last detail that came back with status 1. It stays null until loadData succeeds, and both
     * finishLoadData and StartSignUp do nothing while it is null.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both values are read before loadData starts, so the request carries the id and
        // finishLoadData can branch on type.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("send_int_string", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("详情");
        // The request is asynchronous, so the button below is wired before any detail arrives; a
        // tap in that window returns early in StartSignUp.
        loadData();
        if (type == 0) {
            volunteer_signup.setVisibility(View.VISIBLE);
            volunteer_signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //接单
                    StartSignUp();
                }
            });
        } else {
            volunteer_signup.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadData() {
        // The same timestamp string goes to the signer twice: once as the StringBuilder seed and
        // once as the value paired with the "time" key.
        String transTempStr = DateUtil.getTempDate();
        HashMap<String, Object> mMap = new HashMap<>();
        RequestSigner.signRequest(new StringBuilder(transTempStr), mMap, "apitoken", "time", transTempStr);
        // id and sid are added only after signing has run on the map.
        mMap.put("id",id);
        mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // bindToLifecycle ties the subscription to this activity's lifecycle. The call runs on an
        // io thread, and results are delivered on the main thread, where the views may be changed.
        RetrofitHelper.getXWMAPI().getservicedetail(mMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != o) {
                            // The cast expects the detail endpoint to yield an XWMOrderDetail. Any
                            // status other than 1, or null data, leaves mOrderDetail as it was.
                            XWMOrderDetail mOrderComment = (XWMOrderDetail) o;
                            int status = mOrderComment.getStatus();
                            if (1 == status && mOrderComment.getData() != null) {
                                mOrderDetail = mOrderComment.getData();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error mOrderDetail is unchanged, so finishLoadData draws a
                        // previously loaded detail or nothing at all.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //访问完成
                    }
                });
    }
    @Override
    public void finishLoadData() {
        if(mOrderDetail!=null){
            // Times are multiplied by 1000 with a long literal, so the product is computed as a
            // long. For example, 1500000000 becomes 1500000000000 rather than wrapping as an int
            // would.
            recruit_starttime.setText(new StringBuilder("下单时间：").append(DateUtil.getDateThree1(mOrderDetail.getAddtime()*1000l)).toString());
            recruit_addr.setText(new StringBuilder("服务地点：").append(mOrderDetail.getAddress()).toString());
            recruit_contact.setText(new StringBuilder("联系人    ：").append(mOrderDetail.getName()).toString());
            recruit_contactphone.setText(new StringBuilder("联系电话：").append(mOrderDetail.getPhone()).toString());
            recruit_type.setText(new StringBuilder("服务类型：").append(mOrderDetail.getType()).toString());
            recruit_des.setText(new StringBuilder("服务内容：").append(mOrderDetail.getRemark()).toString());
            // Mode 0 hides the five status text views and their five images. Modes 1 and 2 run
            // identical code keyed on order status 0, 1 or 2. Any other order status leaves those
            // rows untouched.
            switch (type){
                case 0:
                    recruit_status.setVisibility(View.GONE);
                    recruit_volunteer.setVisibility(View.GONE);
                    recruit_linkphone.setVisibility(View.GONE);
                    recruit_gettime.setVisibility(View.GONE);
                    recruit_finishtime.setVisibility(View.GONE);
                    recruit_status1.setVisibility(View.GONE);
                    recruit_volunteer1.setVisibility(View.GONE);
                    recruit_linkphone1.setVisibility(View.GONE);
                    recruit_gettime1.setVisibility(View.GONE);
                    recruit_finishtime1.setVisibility(View.GONE);
                    break;
                case 1:
                    // Status 0 has no volunteer yet, so all four volunteer rows get placeholder
                    // text.
                    if(mOrderDetail.getStatus()==0){
                        recruit_status.setText("单子状态：提交");
                        recruit_volunteer.setText("志愿者：暂无");
                        recruit_linkphone.setText("志愿者联系电话：暂无");
                        recruit_gettime.setText("志愿者接单时间：暂无");
                        recruit_finishtime.setText("志愿者完成时间：暂无");
                    }else if(mOrderDetail.getStatus()==1){
                        recruit_status.setText("单子状态：已接单");
                        recruit_volunteer.setText(new StringBuilder("志愿者：").append(mOrderDetail.getVolunteer()).toString());
                        recruit_linkphone.setText(new StringBuilder("志愿者联系电话：").append(mOrderDetail.getLinkphone()).toString());
                        recruit_gettime.setText("志愿者接单时间："+DateUtil.getDateThree(mOrderDetail.getGettime()*1000l));
                        recruit_finishtime.setText("志愿者完成时间：暂无");
                    }else if(mOrderDetail.getStatus()==2){
                        recruit_status.setText("单子状态：已完成");
                        recruit_volunteer.setText(new StringBuilder("志愿者：").append(mOrderDetail.getVolunteer()).toString());
                        recruit_linkphone.setText(new StringBuilder("志愿者联系电话：").append(mOrderDetail.getLinkphone()).toString());
                        recruit_gettime.setText(new StringBuilder("志愿者接单时间：").append(DateUtil.getDateThree(mOrderDetail.getGettime()*1000l)).toString());
                        recruit_finishtime.setText("志愿者完成时间："+DateUtil.getDateThree(mOrderDetail.getFinishtime()*1000l));
                    }
                    break;
                case 2:
                    if(mOrderDetail.getStatus()==0){
                        recruit_status.setText("单子状态：提交");
                        recruit_volunteer.setText("志愿者：暂无");
                        recruit_linkphone.setText("志愿者联系电话：暂无");
                        recruit_gettime.setText("志愿者接单时间：暂无");
                        recruit_finishtime.setText("志愿者完成时间：暂无");
                    }else if(mOrderDetail.getStatus()==1){
                        recruit_status.setText("单子状态：已接单");
                        recruit_volunteer.setText(new StringBuilder("志愿者：").append(mOrderDetail.getVolunteer()).toString());
                        recruit_linkphone.setText(new StringBuilder("志愿者联系电话：").append(mOrderDetail.getLinkphone()).toString());
                        recruit_gettime.setText("志愿者接单时间："+DateUtil.getDateThree(mOrderDetail.getGettime()*1000l));
                        recruit_finishtime.setText("志愿者完成时间：暂无");
                    }else if(mOrderDetail.getStatus()==2){
                        recruit_status.setText("单子状态：已完成");
                        recruit_volunteer.setText(new StringBuilder("志愿者：").append(mOrderDetail.getVolunteer()).toString());
                        recruit_linkphone.setText(new StringBuilder("志愿者联系电话：").append(mOrderDetail.getLinkphone()).toString());
                        recruit_gettime.setText(new StringBuilder("志愿者接单时间：").append(DateUtil.getDateThree(mOrderDetail.getGettime()*1000l)).toString());
                        recruit_finishtime.setText("志愿者完成时间："+DateUtil.getDateThree(mOrderDetail.getFinishtime()*1000l));
                    }
                    break;
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }
    /**
     * Sends the take-order request for the loaded order. It returns at once while no detail has
     * loaded, because the order id is read from mOrderDetail.
     */
    private void StartSignUp(){
        if(null==mOrderDetail){
            return;
        }
        String transTempStr = DateUtil.getTempDate();
        HashMap<String, String> mMap = new HashMap<>();
        // Java evaluates the argument first: the map is signed with the timestamp, then the
        // signer's result and the map are passed to o.a with the "sid" key. The order id is
        // appended to what o.a returns, and that string is put under "id" last.
        mMap.put("id", o.a(mMap, "sid",
                CloudRequestSigner.signRequest(new StringBuilder(transTempStr), mMap, "apitoken", "time", transTempStr))
                .append(mOrderDetail.getId()).append("").toString());
        // Uses the same lifecycle binding and the same io-to-main thread hop as loadData.
        RetrofitHelper.getXWMAPI().provideservice(mMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo mBaseInfo = (BaseInfo) o;
                            // On status 1 the user sees a short success toast and the screen
                            // closes. Any other status is passed to InfoToaster with an empty
                            // builder and an empty string.
                            if (mBaseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("接单成功");
                                finish();
                            } else {
                                InfoToaster.showMessageToast(mBaseInfo, new StringBuilder(), "");
                            }
                        }
                        // Redraws the views from the unchanged mOrderDetail, since this request
                        // never replaces it.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse failure shows a short retry toast and leaves the
                        // screen open with the same detail drawn.
                        ToastHelper.showToastShort("接单失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion needs no work, because both the success and error paths already
                    // redraw the views.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

}
