/*
 * Lists the user's subjects in a pull-to-refresh recycler and opens a subject's detail screen when
 * a row is tapped. finishCreateView wires the adapter, a header/footer wrapper, the touch blocker
 * and the refresh listener, then calls lazyLoad, which decides whether to request data now.
 * loadData refills newsList in place, and both its success and error paths end in finishLoadData.
 * finishLoadData stops the spinners, refreshes the wrapper and clears mIsRefreshing. That flag is
 * shared by the refresh listener, the touch blocker and finishLoadData.
 */
package com.smart.core.cloudnewyear;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubjectFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set after the first load so that lazyLoad does not request again on later visits.
     */
    private boolean isInit = false;
    /**
     * True while a refresh-triggered load is running; the touch listener reads it to block touches
     * on the list.
     */
    private boolean mIsRefreshing = false;
    private MySubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<MySubjectList.MySubjectData> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad loads on every call, whatever the visibility.
     */
    private boolean islazyload = true;
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // newsList is passed in once and afterwards only cleared and refilled, never replaced.
        mAdapter = new MySubjectListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The position indexes newsList directly and passes the tapped subject's id and
                // name along with fixed extra values.
                NewsUtil.GoTypeinforActivity(getContext(), ((MySubjectList.MySubjectData) getNewsList(MySubjectFragment.this).get(position)).getId(), "MySubjectInfoList", ((MySubjectList.MySubjectData) getNewsList(MySubjectFragment.this).get(position)).getName(), 0);
            }
        });
        // The wrapper, not mAdapter, is set on the recycler, and it is the adapter that
        // finishLoadData notifies.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked for the whole refresh.
                mIsRefreshing = true;
                loadData();
            }
        });

        lazyLoad();
    }

    public static List getNewsList(MySubjectFragment fragment) {
        return fragment.newsList;
    }

    public static boolean isRefreshing(MySubjectFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setRefreshing(MySubjectFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores scrolls and taps while a
                // refresh runs.
                return mIsRefreshing ? true : false;
            }
        });
    }

    /**
     * Passing lazyload as false makes lazyLoad request data immediately on every call.
     */
    public static MySubjectFragment newInstance(boolean lazyload) {
        MySubjectFragment mFragm1 = new MySubjectFragment();
        mFragm1.setMulti(true);
        mFragm1.setIslazyload(lazyload);
        return mFragm1;
    }

    /**
     * Called from loadData's success and error paths and from lazyLoad, so the spinners stop and
     * the touch block lifts whatever the outcome.
     */
    public void finishLoadData() {
        boolean isRefreshing = mRefreshLayout != null;
        if (isRefreshing & mRefreshLayout.isRefreshing()) {
            this.mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.GONE);
            this.mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return this.islazyload;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<>();
        // The signature is derived from the timestamp before "sid" joins params.
        String sid = RequestSigner.signRequest(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("sid",sid);
        RetrofitHelper.getNewYearAPI().getltlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object mySubjectList) throws Exception {
                        MySubjectList mMySubjectList = (MySubjectList) mySubjectList;
                        // The rows are replaced only on status 1 with non-null data; otherwise the
                        // previous rows stay and are shown again.
                        if (mMySubjectList != null && mMySubjectList.getStatus()==1
                            &&mMySubjectList.getData()!= null
                            ) {
                                getNewsList(MySubjectFragment.this).clear();
                                getNewsList(MySubjectFragment.this).addAll(mMySubjectList.getData());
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

    public void setIslazyload(boolean bl) {
        this.islazyload = bl;
    }

    @Override
    public void showProgressBar() {
        if (this.mProgress != null) {
            this.mProgress.setVisibility(View.VISIBLE);
            this.mProgress.spin();
        }
    }

    @Override
    public void lazyLoad() {
        // Because && binds tighter than ||, this reads as "not lazy, or prepared and visible and
        // not yet loaded". For a lazy fragment, the first visible call loads; a later call with
        // isPrepared true again takes the else branch.
        if (!islazyload || this.isPrepared && isVisible && (!isInit)) {
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit keeps the next call from loading again.
            this.isPrepared = false;
            isInit = true;
        } else if (this.isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }
}
