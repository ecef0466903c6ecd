/*
 * Shows the current user's published short videos in a two-column grid, with pull-to-refresh and a
 * spinner while the first load runs. initViews reads the launching extras, builds the grid, wires
 * the refresh gesture, then calls loadData. loadData signs a request and picks one of two
 * endpoints by the send_boolean flag. On the main thread it replaces the shared mlist, and
 * finishLoadData then refreshes the adapter, restores the footer and clears the refreshing flag.
 * Tapping a tile opens Page2Activity with the whole list and the tapped position, and the static
 * accessors let anonymous listeners reach the activity's private state.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyUploadVideoActivity extends RxBaseActivity {
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.year_back)
    public ImageView year_back;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.video_title)
    public TextView video_title;
    private VideoYearListAdapter mAdapter;
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while it is set, the touch listener
     * installed by SetRecycleNoScroll swallows touches on the grid.
     */
    private boolean mIsRefreshing = false;
    /**
     * This wrapper, not mAdapter, is the RecyclerView's adapter, so notifications and footer
     * changes go through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * Given to the adapter and to Page2Activity; loadData clears and refills this same object
     * instead of reassigning the field, so the adapter keeps seeing the current rows.
     */
    private List<ShortVideoinfolist.ShortVideo> mlist = new ArrayList<>();
    /**
     * acid, title and isAll come from the send_string, send_title and send_boolean extras. isAll
     * selects the endpoint and whether acid is sent under the key ltid or acid.
     */
    private String acid = "";
    private String title = "";
    private boolean isAll = false;

    /**
     * Installed once and reads mIsRefreshing on every touch, so flipping that flag is enough to
     * lock and unlock the list.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                //返回true时消费触摸事件，刷新中禁止滑动
                if (mIsRefreshing) return true;
                else return false;
            }
        });
    }

    /**
     * Needs mHeaderFooterViewAdapter to exist already; the footer is attached at once but kept
     * GONE until onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Called from both the success and the error callback of loadData, so the spinner, swipe
     * indicator and refreshing flag are reset either way. It also puts the load-more footer back
     * if removeLoadMoreFooter took it out.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // loadMoreView is non-null only after initRecyclerView has run.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_upload_video;
    }

    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void initRecyclerView() {
        //-----------------滚动底部加载更多功能-----------------------
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); // 两列
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoYearListAdapter(mRecyclerView, mlist, new VideoYearListAdapter.MyClickListener() {
            @Override
            public void onShareIconClick(ShortVideoinfolist.ShortVideo item) {
            }
        });
        //设置RecyclerView点击item事件监听器
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                // The extras mirror the ones this activity reads: send_string carries acid and
                // send_title the page title, plus the full list and the tapped position. The
                // Serializable cast holds because mlist is an ArrayList.
                Intent intent = new Intent();
                intent.setClass(MyUploadVideoActivity.this, Page2Activity.class);
                intent.putExtra("send_object", (Serializable) getVideoList(MyUploadVideoActivity.this));
                intent.putExtra("send_int_string", position);
                intent.putExtra("send_string", getAcid(MyUploadVideoActivity.this));
                intent.putExtra("send_title", getPageTitle(MyUploadVideoActivity.this));

                startActivity(intent);

            }


        });

        // Must be wrapped before createLoadMoreView, which adds its footer to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();

        SetRecycleNoScroll();
        // Reaching the end only changes footer state: removeLoadMoreFooter hides and detaches the
        // footer and notifies, then loadMoreView is made visible. No request is made here, and
        // finishLoadData is where the footer is attached again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                removeLoadMoreFooter();
                getLoadMoreView(MyUploadVideoActivity.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * These static accessors take the activity so the anonymous listeners can reach private
     * fields; setRefreshing returns the value it assigned.
     */
    public static View getLoadMoreView(MyUploadVideoActivity controller) {
        return controller.loadMoreView;
    }

    public static boolean isRefreshing(MyUploadVideoActivity controller) {
        return controller.mIsRefreshing;
    }

    public static boolean setRefreshing(MyUploadVideoActivity controller, boolean flag) {
        return controller.mIsRefreshing = flag;
    }

    public static LoadMoreOnScrollListener getLoadMoreListener(MyUploadVideoActivity controller) {
        return controller.mLoadMoreOnScrollListener;
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);//设置顶部圆圈转的颜色
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before loadData so touches stay blocked for the whole reload;
                // the load-more listener's counter is reset afterwards.
                setRefreshing(MyUploadVideoActivity.this, true);
                loadData();
                if (getLoadMoreListener(MyUploadVideoActivity.this) != null)
                    getLoadMoreListener(MyUploadVideoActivity.this).resetCurrentCount();
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must be non-null, so this activity has to be started with extras; missing
        // keys fall back to an empty string or false.
        title = getIntent().getExtras().getString("send_title", "");
        acid = getIntent().getExtras().getString("send_string", "");
        isAll = getIntent().getExtras().getBoolean("send_boolean", false);
        // The heading is fixed text; the title extra is only passed on to Page2Activity.
        video_title.setText("我的作品");

        year_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters: the grid and footer must exist before the first load, and showProgressBar
        // comes before loadData so that finishLoadData's hideProgressBar closes it.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Hides and detaches the footer, then finishLoadMoreData notifies the wrapper. finishLoadData
     * re-adds the footer whenever the wrapper has no footers.
     */
    public void removeLoadMoreFooter() {
        loadMoreView.setVisibility(View.GONE);// 加载中退出隐藏视图
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void loadData() {
        // apitoken is the MD5 of the time string followed by the app's API token, and time carries
        // that same string. With time T and token K the request sends time=T and apitoken=md5(T +
        // K).
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> options = new HashMap<>();
        String apitokenStr = StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken());
        options.put("apitoken", apitokenStr);
        options.put("time", tempDate);


        Observable<ShortVideoinfolist> bookInfoObservable = null;
        // The session id is added only for a signed-in user; otherwise the request goes without
        // sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            SessionParamHelper.addSessionParam(options, "sid");
        }

        // When isAll is set, getmyltinfolist is called with the id under ltid; otherwise
        // getmyacinfolist is called with it under acid. Both branches handle the reply the same
        // way.
        if (isAll) {
            options.put("ltid", acid);
            // bindToLifecycle ties the subscription to the activity's lifecycle, so callbacks stop
            // once the activity is finished.
            bookInfoObservable = RetrofitHelper.getNewYearAPI().getmyltinfolist(options)
                    .compose(this.<ShortVideoinfolist>bindToLifecycle())
                    .subscribeOn(Schedulers.io())//执行在io线程
                    .observeOn(AndroidSchedulers.mainThread());//回调在UI线程
            bookInfoObservable.subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object data) throws Exception {

                    if (data != null) {
                        ShortVideoinfolist info = (ShortVideoinfolist) data;
                        // Rows are replaced only when status is 1 and data is non-null. Any other
                        // reply keeps the previous rows, but finishLoadData still runs.
                        if (info.getStatus() == 1) {

                            if (info.getData() != null) {
                                getVideoList(MyUploadVideoActivity.this).clear();
                                getVideoList(MyUploadVideoActivity.this).addAll(info.getData());
                            }

                        }
                    }
                    finishLoadData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request keeps the current rows and still ends the loading state.
                    finishLoadData();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                }
            });
        } else {

            options.put("acid", acid);
            bookInfoObservable = RetrofitHelper.getNewYearAPI().getmyacinfolist(options)
                    .compose(this.<ShortVideoinfolist>bindToLifecycle())
                    .subscribeOn(Schedulers.io())//执行在io线程
                    .observeOn(AndroidSchedulers.mainThread());//回调在UI线程
            bookInfoObservable.subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object data) throws Exception {

                    if (data != null) {
                        ShortVideoinfolist info = (ShortVideoinfolist) data;
                        if (info.getStatus() == 1) {

                            if (info.getData() != null) {
                                getVideoList(MyUploadVideoActivity.this).clear();
                                getVideoList(MyUploadVideoActivity.this).addAll(info.getData());
                            }

                        }
                    }
                    finishLoadData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    finishLoadData();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
    }

    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Returns the live list as a raw List, not a copy, so callers edit what the grid shows.
     */
    public static List getVideoList(MyUploadVideoActivity controller) {
        return controller.mlist;
    }

    public static String getAcid(MyUploadVideoActivity controller) {
        return controller.acid;
    }

    public static String getPageTitle(MyUploadVideoActivity controller) {
        return controller.title;
    }
}
