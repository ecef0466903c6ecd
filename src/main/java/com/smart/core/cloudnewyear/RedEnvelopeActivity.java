/*
 * Shows the envelope items for one activity id and lets the user open the ones that are available.
 * initViews reads the id, sets up the list and pull-to-refresh, and then starts two independent
 * requests. loadData fetches the info whose rule text fills yearDes, and getlist replaces
 * mRedEnvelopelist and notifies the adapter. Tapping an opened item that has not been taken shows
 * RedEnvelopeDialog; confirming the dialog reloads the list, and so does swiping down. The static
 * helpers give the anonymous listeners access to the private state.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拆福袋页面
 */
public class RedEnvelopeActivity extends RxBaseActivity {

    @BindView(R.id.year_back)
    public ImageView                                 yearBack;
    @BindView(R.id.happy_bean)
    public ImageView                                 happyBean;
    @BindView(R.id.red_envelope_recycle)
    public RecyclerView                              redEnvelopeRecycle;
    @BindView(R.id.red_envelope_text)
    public TextView                                  redEnvelopeText;
    @BindView(R.id.year_des)
    public TextView                                  yearDes;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout                        mRefreshLayout;
    /**
     * it_id stays -1 when the extra is absent. It is sent as 'id' in both requests and is also
     * passed to the dialog and to MyRedEnvelopActivity.
     */
    private int                                      it_id = -1;
    private RedEnvelopeListAdapter                   mAdapter;
    /**
     * This is the same list instance the adapter displays, so getlist clears and refills it in
     * place.
     */
    private List<RedEnvelopeList.RedEnvelopeData>    mRedEnvelopelist = new ArrayList<>();
    /**
     * This holds the last successfully received info; a later failed or non-1 response leaves it
     * unchanged.
     */
    private RedEnvelopeInfo.RedEnvelope              mRedEnvelope;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must return non-null here or this line throws.
        it_id = getIntent().getExtras().getInt("send_int", -1);
        initRecyclerView();
        initRefreshLayout();
        // The two requests write different state, so their responses may arrive in either order.
        loadData();
        getlist();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // TokenSigner.putTokenAndGetSid receives map, the timestamp and the key names, and its
        // return value is stored under 'sid'.
        map.put("sid", TokenSigner.putTokenAndGetSid(new StringBuilder(tempDate), map, "apitoken", "time", tempDate));
        map.put("id", it_id);
        RetrofitHelper.getNewYearAPI().getindexinfored(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object response) throws Exception {
                        if (response != null) {

                            RedEnvelopeInfo mResponse = (RedEnvelopeInfo) response;
                            if (mResponse.getStatus() == 1) {
                                if (mResponse.getData() != null) {
                                    setRedEnvelope(RedEnvelopeActivity.this, mResponse.getData());
                                }
                            } else {
                                ToastHelper.showToastShort(mResponse.getMessage());
                            }
                            // The rule is read from the stored info, not from this response alone.
                            // After a non-1 status, the rule from an earlier success is still
                            // shown.
                            if(getRedEnvelope(RedEnvelopeActivity.this) != null && getRedEnvelope(RedEnvelopeActivity.this).getRule() != null){
                                yearDes.setText(getRedEnvelope(RedEnvelopeActivity.this).getRule() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored here, so yearDes keeps its current text.
                    @Override
                    public void accept(final Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void initRecyclerView() {
        redEnvelopeRecycle.setHasFixedSize(true);

        // 第二步 ： 参数是LinearLayoutManager对象
        redEnvelopeRecycle.setLayoutManager(new LinearLayoutManager(this));
        // 第三步： 设置适配器
        mAdapter = new RedEnvelopeListAdapter(redEnvelopeRecycle, mRedEnvelopelist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Only an item with status 1 and hasget 2 opens the dialog, and every other
                // combination ignores the tap. The casts are needed because getRedEnvelopeList
                // returns a raw List.
                if (((RedEnvelopeList.RedEnvelopeData) getRedEnvelopeList(RedEnvelopeActivity.this).get(position)).getStatus() == 1) {//开封状态
                    if (((RedEnvelopeList.RedEnvelopeData) getRedEnvelopeList(RedEnvelopeActivity.this).get(position)).getHasget() == 2) {//领取状态
                        showSignup(RedEnvelopeActivity.this, ((RedEnvelopeList.RedEnvelopeData) getRedEnvelopeList(RedEnvelopeActivity.this).get(position)).getId());//开红包
                    }
                }
            }
        });
        redEnvelopeRecycle.setAdapter(mAdapter);
    }

    /**
     * The dialog gets it_id and the tapped item's id. onOk reloads the list so the item's new
     * state shows, and onCancel does nothing.
     */
    private void ShowSignup(final int aunthorCourseInfoValue) {
        RedEnvelopeDialog.newInstance(new OnOkCancelListener() {
            @Override
            public void onOk() {
                refreshList(RedEnvelopeActivity.this);
            }

            @Override
            public void onCancel() {
            }
        }, it_id, aunthorCourseInfoValue).show(getSupportFragmentManager(), "mmRedEnvelopeDialog");
    }

    /**
     * These static helpers just forward to the activity's private members, so the anonymous
     * listeners and consumers can reach them.
     */
    public static void showSignup(RedEnvelopeActivity activity, int aunthorCourseInfoValue) {
        activity.ShowSignup(aunthorCourseInfoValue);
    }

    public static void refreshList(RedEnvelopeActivity activity) {
        activity.getlist();
    }

    public static List getRedEnvelopeList(RedEnvelopeActivity activity) {
        return activity.mRedEnvelopelist;
    }

    public static RedEnvelopeInfo.RedEnvelope getRedEnvelope(RedEnvelopeActivity activity) {
        return activity.mRedEnvelope;
    }
    public static RedEnvelopeInfo.RedEnvelope setRedEnvelope(RedEnvelopeActivity activity,RedEnvelopeInfo.RedEnvelope data) {
        activity.mRedEnvelope=data;
        return activity.mRedEnvelope;
    }

    @Override
    public void initRefreshLayout() {

        // Swiping reloads only the list; the rule text is fetched once, in initViews.
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList(RedEnvelopeActivity.this);
            }
        });
    }

    public static RedEnvelopeListAdapter getAdapter(RedEnvelopeActivity activity) {
        return activity.mAdapter;
    }

    private void getlist() {

        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", TokenSigner.putTokenAndGetSid(new StringBuilder(tempDate), map, "apitoken", "time", tempDate));
        map.put("id", it_id);
        RetrofitHelper.getNewYearAPI().getpaperlist(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object response) throws Exception {
                        if (response != null) {

                            RedEnvelopeList mResponse = (RedEnvelopeList) response;
                            if (mResponse.getStatus() == 1) {
                                // The list is replaced only on status 1, and null data leaves it
                                // empty. Any other status keeps the old items on screen.
                                getRedEnvelopeList(RedEnvelopeActivity.this).clear();
                                if (mResponse.getData() != null) {
                                    getRedEnvelopeList(RedEnvelopeActivity.this).addAll(mResponse.getData());
                                }
                                getAdapter(RedEnvelopeActivity.this).notifyDataSetChanged();
                            }
                        }
                        // finishLoadData is called on both success and error, so the refresh
                        // spinner always stops.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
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
        // The indicator is stopped only when a swipe started it; for the first load from initViews
        // this check finds nothing to stop.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick({R.id.year_back, R.id.happy_bean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_back:
                finish();
                break;
            case R.id.happy_bean:
                Intent intent1 = new Intent();
                intent1.setClass(RedEnvelopeActivity.this, MyRedEnvelopActivity.class);
                // The happy_bean view opens MyRedEnvelopActivity with the same it_id under
                // 'send_int'.
                intent1.putExtra("send_int", it_id);
                startActivity(intent1);
                break;

        }
    }
}
