/*
 * Screen for one goods event, picked by the "send_int" extra: loadData fetches the event info,
 * keeps it in mGoodsIndexAll, and finishLoadData stops the refresh spinner and paints the rule
 * text, button state and time range from that stored object. Pressing the goods button calls
 * Getgoods, which sends a takegood request for the stored event's goods and opens a GetGoodsDialog
 * with the result. Confirming that dialog calls loadData again, so the screen repaints with fresh
 * state. The same it_id goes into both requests and into the intent that opens
 * MyGoodsListActivity.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class YearGoodsActivity extends RxBaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.year_des)
    public TextView yearDes;
    @BindView(R.id.goods_btn)
    public TextView goodsBtn;
    @BindView(R.id.goods_time)
    public TextView goodsTime;

    /**
     * Last successful event info; a failed or rejected load keeps the previous value, so the
     * screen never clears once filled.
     */
    private GoodsIndex.GoodsIndexAll mGoodsIndexAll = null;

    /**
     * -1 when the starting intent has no "send_int" value.
     */
    private int it_id = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_goods;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull to refresh runs the same load as the first open.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        it_id = getIntent().getExtras().getInt("send_int", -1);

        initRefreshLayout();

        loadData();
    }

    /**
     * 拉取网络数据
     */
    @Override
    public void loadData() {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> querymap = new HashMap<>();
        // The value returned by RequestSigner.signRequest, given the timestamp, the map and the
        // literal names, is stored under "sid".
        querymap.put("sid", RequestSigner.signRequest(new StringBuilder().append(timestamp), querymap,
                "apitoken", "time", timestamp));
        {
            querymap.put("id", it_id);
        }

        // bindToLifecycle ends the subscription with the activity, and observeOn keeps the
        // callbacks that touch views on the main thread.
        RetrofitHelper.getNewYearAPI()
                .goodsgetindexinfo(querymap)
                .compose(this.<GoodsIndex>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsIndex>() {
                    @Override
                    public void accept(GoodsIndex info) throws Exception {
                        if (info != null) {
                            // Only status 1 counts as success; any other status shows the server
                            // message and keeps the earlier data.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    mGoodsIndexAll = info.getData();
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                        // Called on every reply so the refresh spinner always stops.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also repaint, using whatever data was stored before.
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
        // Guarded because it runs from network callbacks as well as from refresh.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        // Before the first successful load nothing is painted and the layout defaults remain.
        if(mGoodsIndexAll != null){
            if(mGoodsIndexAll.getRule() != null){
                yearDes.setText(""+mGoodsIndexAll.getRule());
            }
            if(mGoodsIndexAll.getAc() != null){
                int status = mGoodsIndexAll.getAc().getStatus();
                // Status 0 and 2 disable the button and status 1 enables it; any other value
                // leaves text, background and clickability as they were.
                if(status == 0 ){
                    goodsBtn.setText("暂未开始");
                    goodsBtn.setBackgroundResource(R.drawable.goods_border_btn_);
                    // Not clickable means taps never reach onViewClicked, so Getgoods cannot run
                    // for an event that is not open.
                    goodsBtn.setClickable(false);
                } else if(status == 1) {
                    goodsBtn.setText("开始秒");
                    goodsBtn.setBackgroundResource(R.drawable.goods_border_btn);
                    goodsBtn.setClickable(true);
                } else if(status == 2) {
                    goodsBtn.setText("已结束");
                    goodsBtn.setBackgroundResource(R.drawable.goods_border_btn_);
                    goodsBtn.setClickable(false);
                }

                goodsTime.setText(
                        new StringBuilder("活动时间:")
                                .append(DateUtil.getDateThree1(mGoodsIndexAll.getAc().getStarttime() * 1000l))
                                .append(" -- ")
                                .append(DateUtil.getDateThree1(mGoodsIndexAll.getAc().getEndtime() * 1000l))
                                .toString());
            } else {
                // No goods entry is treated like a not-yet-started event, with an empty time line.
                goodsBtn.setText("暂未开始");
                goodsBtn.setBackgroundResource(R.drawable.goods_border_btn_);
                goodsBtn.setClickable(false);
                goodsTime.setText("");
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Requires mGoodsIndexAll and its getAc() to be non-null; the goods button branch checks both
     * before calling.
     */
    private void Getgoods(){
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> querymap = new HashMap<>();
        querymap.put("sid", RequestSigner.signRequest(new StringBuilder().append(timestamp), querymap,
                "apitoken", "time", timestamp));
        {
            querymap.put("id", it_id);
            querymap.put("gid",mGoodsIndexAll.getAc().getId());
        }

        RetrofitHelper.getNewYearAPI()
                .takegood(querymap)
                .compose(this.<GoodsInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsInfo>() {
                    @Override
                    public void accept(GoodsInfo info) throws Exception {
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                // Flag 1 opens the dialog with the returned data; any other flag,
                                // or missing data, opens it with null.
                                if (info.getData() != null && info.getData().getFlag() == 1) {
                                    ShowSignup(info.getData());
                                } else {
                                    ShowSignup(null);
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike loadData, failures here leave the screen untouched and only show
                        // a toast.
                        ToastHelper.showToastShort("当前网络忙，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * info may be null, and the dialog gets it as given. OK reloads the event so the button
     * reflects the new state; cancel does nothing.
     */
    private void ShowSignup(GoodsInfo.GoodsInfoData info){
        GetGoodsDialog mdialog = GetGoodsDialog.newInstance(new OnOkCancelListener() {
            @Override
            public void onOk() {
                loadData();
            }

            @Override
            public void onCancel() {

            }
        },  info);

        mdialog.show(getSupportFragmentManager(), "mGetGoodsDialog");
    }

    @OnClick({R.id.year_back, R.id.my_goods, R.id.goods_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.my_goods:
                Intent MyActivity = new Intent();
                MyActivity.setClass(this, MyGoodsListActivity.class);
                // Forwards the same event id this screen was opened with.
                MyActivity.putExtra("send_int",it_id);
                startActivity(MyActivity);
                break;
            case R.id.goods_btn:
                if(mGoodsIndexAll != null && mGoodsIndexAll.getAc() != null) {
                    Getgoods();
                } else {
                    ToastHelper.showToastShort("暂无秒杀货品");
                }
                break;
        }

    }
}
