/*
 * Shows the red envelopes recorded under one id passed in by the launching screen, along with a
 * total of happy beans. initViews reads the id from the intent, builds the list and then requests
 * data. The response callback refills the list it shares with the adapter in place and then
 * refreshes the adapter. The back image closes the screen. The static getters give the anonymous
 * callback access to the list and the adapter.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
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

public class MyRedEnvelopActivity extends RxBaseActivity {

    @BindView(R.id.my_beans)
    public TextView myBeans;
    @BindView(R.id.red_envelope_recycle)
    public RecyclerView redEnvelopeRecycle;
    @BindView(R.id.year_back)
    public ImageView yearBack;


    /**
     * Created in initRecyclerView and notified by loadData's callback, so initRecyclerView must
     * run before any response arrives.
     */
    private MyRedEnvelopeListAdapter mAdapter = null;
    /**
     * Id sent with the request; it stays -1 when the intent carries no "send_int" extra.
     */
    private int it_id = -1;
    /**
     * Same list instance the adapter is built with. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<MyRedEnvelopeList.MyRedEnvelope> mlist = new ArrayList<>();

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_red_envelop;
    }

    @Override
    public void initRecyclerView() {

        redEnvelopeRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        redEnvelopeRecycle.setLayoutManager(layoutManager);
        mAdapter=new MyRedEnvelopeListAdapter(redEnvelopeRecycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

            }
        });
        redEnvelopeRecycle.setAdapter(mAdapter);

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The id has to be read before loadData sends it, and the recycler is built first so
        // mAdapter exists when the callback runs.
        it_id = getIntent().getExtras().getInt("send_int", -1);
        initRecyclerView();
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<>();
        // The signature is computed from the timestamp before "sid" and "id" are added to params.
        String sid = RequestSigner.signRequest(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("sid",sid);
        params.put("id",it_id);
        // Fetched on an io thread and delivered on the main thread because the callback touches
        // views; bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitHelper.getNewYearAPI().getmypaperlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            MyRedEnvelopeList mMyRedEnvelopeList = (MyRedEnvelopeList) o;
                            // Status 1 is handled as success; any other status shows the server's
                            // message in a toast and leaves the current rows as they are.
                            if (mMyRedEnvelopeList.getStatus()==1) {
                                getEnvelopList(MyRedEnvelopActivity.this).clear();
                                if (mMyRedEnvelopeList.getData() != null&&mMyRedEnvelopeList.getData().getList()!=null) {

                                    getEnvelopList(MyRedEnvelopActivity.this).addAll(mMyRedEnvelopeList.getData().getList());
                                    // The float total is printed with the suffix, so 12.0 becomes
                                    // "12.0颗".
                                    myBeans.setText(mMyRedEnvelopeList.getData().getHappybeans()+"颗");
                                    getEnvelopAdapter(MyRedEnvelopActivity.this).notifyDataSetChanged();
                                }
                            }else {
                                ToastHelper.showToastShort(mMyRedEnvelopeList.getMessage());
                            }
                        }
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

    public static List getEnvelopList(MyRedEnvelopActivity activity) {
        return activity.mlist;
    }

    public static MyRedEnvelopeListAdapter getEnvelopAdapter(MyRedEnvelopActivity activity) {
        return activity.mAdapter;
    }

    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }
}
