/*
 * Shows the user's list of goods for the id passed in the "send_int" intent extra, with
 * swipe-to-refresh and a footer view. initViews reads that id, wires the back and address buttons,
 * builds the list, sets up the refresh layout and then calls loadData. loadData signs a request
 * with a timestamp, fetches on the io scheduler and handles the reply on the main thread,
 * refilling the mlist that the adapter reads. Whether the fetch succeeds or fails, finishLoadData
 * stops both spinners, restores the footer, notifies the wrapping adapter and clears
 * mIsRefreshing.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGoodsListActivity extends RxBaseActivity {
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.video_rule)
    public TextView address;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.year_back)
    public ImageView year_back;

    /**
     * Set to true only once initViews has started its first load.
     */
    private boolean isInit = false;
    private MyGoodsListAdapter mAdapter;
    /**
     * True from the moment a swipe refresh starts until finishLoadData runs; while it is true the
     * touch listener blocks the list.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * The same list object is handed to MyGoodsListAdapter, so loadData must clear and refill it
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<MyGoodsList.MyGoodsData> mlist = new ArrayList<>();
    /**
     * Read from the "send_int" extra, defaulting to 0, then sent as "id" in each request and
     * passed to AddressDialog.
     */
    private int it_id = 0;


    //禁止列表在刷新时滚动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list can't be scrolled or tapped while
                // a refresh is running; false hands the event back to RecyclerView.
                if (mIsRefreshing) {
                    return true;
                } else
                    return false;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with attachToRoot false because the header/footer adapter places it; the footer
        // starts hidden until a load-more shows it.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadData() {
        // Guarded because unbind sets mRefreshLayout to null.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // After onLoadMore removes the footer, the footer count is 0, so it is added back here and
        // is present for the next scroll to the end.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified rather than mAdapter so that row positions and the footer
        // position are recalculated together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_goods_list;
    }

    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Hides and detaches the footer, then runs finishLoadMoreData; the loadMoreView field still
     * holds the view, so setting its visibility there is fine.
     */
    public void removeLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares mlist by reference and reads its size live in getItemCount.
        mAdapter = new MyGoodsListAdapter(mRecyclerView, mlist);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // RecyclerView gets the wrapper so a footer can follow the data rows; from here on, every
        // change notification must go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must come after mHeaderFooterViewAdapter is assigned, since createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();

        SetRecycleNoScroll();

        // On reaching the end, the footer is detached and marked visible; finishLoadData
        // re-attaches it after the next load.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                removeLoadMoreView();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the touch lock is already active while the request is in
                // flight.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Lets the scroll listener start again from the refreshed list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Expects the launching intent to carry extras; if it carries no "send_int", the id stays
        // 0.
        Bundle mb = this.getIntent().getExtras();
        it_id = mb.getInt("send_int", 0);


        year_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address dialog for the same it_id; neither button adds behaviour here.
                AddressDialog.newInstance(new OnOkCancelListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, it_id).show(getSupportFragmentManager(), "mAddressDialog");
            }
        });

        // Order matters: the adapter and footer must exist before loadData, because its callbacks
        // call finishLoadData, which uses mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    public void loadData() {

        // The "apitoken" value is the MD5 of the timestamp followed by the application's API
        // token, and the same timestamp is sent as "time".
        String timestamp = DateUtil.getTempDate();
        String passwordStr = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken());

        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", passwordStr);
        map.put("time", timestamp);
        // The session id goes in under "sid" only when a user is logged in.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.putSessionId(map, "sid");
        }
        map.put("id", it_id);

        // bindToLifecycle ties the request to the activity's lifecycle; the network call runs on
        // io and the callbacks run on the main thread, where the views may be touched.
        RetrofitHelper.getNewYearAPI().getmygoodslist(map)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object info) throws Exception {
                                   if (info != null) {
                                       MyGoodsList m = (MyGoodsList) info;
                                       // The list is replaced only when status is 1 and data is
                                       // not null; otherwise the old rows stay, but finishLoadData
                                       // still runs.
                                       if (m.getStatus() == 1) {
                                            if (m.getData() != null) {
                                                mlist.clear();
                                                mlist.addAll(m.getData());

                                            }
                                        }
                                   }
                                   finishLoadData();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error path ends the same way as success, so neither
                                   // spinner stays visible.
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }

    /**
     * Null-checked like hideProgressBar, because unbind sets mProgress to null.
     */
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
