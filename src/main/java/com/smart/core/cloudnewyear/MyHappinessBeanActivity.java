/*
 * Shows the user's happiness-bean total and a list of reward records for the id from the
 * "send_int" extra. initViews reads the id, builds the list and calls loadData once; this screen
 * has no refresh or paging. loadData builds a signed request map, fetches on the io scheduler and
 * handles the reply on the main thread. A status of 1 refills the shared mlist and writes the
 * total into myBeans, any other status shows the server's message as a toast, and a failed request
 * leaves the screen unchanged.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class MyHappinessBeanActivity extends RxBaseActivity {

    @BindView(R.id.my_beans)
    public TextView myBeans;
    @BindView(R.id.red_envelope_recycle)
    public RecyclerView redEnvelopeRecycle;


    /**
     * Defaults to -1 until initViews reads the extra; sent as "id".
     */
    private int it_id = -1;
    private MyHappinessListAdapter mAdapter;
    /**
     * Passed to MyHappinessListAdapter by reference, so it is cleared and refilled in place.
     */
    private List<MyHappinessBeanList.Item> mlist = new ArrayList<>();

    /**
     * Left empty: this screen has no refresh or progress state to reset.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_happiness_bean;
    }

    @Override
    public void initRecyclerView() {
        redEnvelopeRecycle.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        redEnvelopeRecycle.setLayoutManager(layoutManager);
        mAdapter = new MyHappinessListAdapter(redEnvelopeRecycle, mlist);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // Set directly, with no header or footer wrapper, so mAdapter's own notifications update
        // the list.
        redEnvelopeRecycle.setAdapter(mAdapter);

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Bundle mb = this.getIntent().getExtras();
        // Expects the launching intent to carry extras; if "send_int" is missing, the id stays -1.
        it_id = mb.getInt("send_int",-1);


        initRecyclerView();
        loadData();
    }

    /**
     * The view binding class attaches this to year_back through a debounced listener.
     */
    @OnClick(R.id.year_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void loadData() {

        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // RequestSigner gets the map along with the key names "apitoken" and "time" and the
        // timestamp; whatever it returns is sent as "sid", and "id" is added afterwards.
        String token = RequestSigner.signRequest(new StringBuilder().append(timestamp), map, "apitoken", "time", timestamp);
        map.put("sid", token);
        map.put("id", it_id);

        RetrofitHelper.getNewYearAPI().getmyhasreward(map)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object info) throws Exception {
                                   if (info != null) {
                                       MyHappinessBeanList m = (MyHappinessBeanList) info;
                                       if (m.getStatus() == 1) {
                                            // Cleared on every status 1 reply, before the data
                                            // check runs.
                                            mlist.clear();
                                            if(m.getData() != null&&m.getData().getItem()!=null){


                                                mlist.addAll(m.getData().getItem());
                                                // The total is shown with the unit "颗" appended, so
                                                // 12 is shown as "12颗".
                                                myBeans.setText(m.getData().getRewardssum()+"颗");
                                                // Runs after the refill so the adapter's live size
                                                // and rows match mlist.
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                           // For any status other than 1, the server's message is
                                           // shown and the list is left as it was.
                                           ToastHelper.showToastShort(m.getMessage());
                                       }
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               // Failures do nothing, so the list and total keep their previous
                               // values.
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }
}
