/*
 * Shows a pull-to-refresh, paged list of entries fetched from a remote API, and opens a detail
 * activity when an entry is tapped. finishCreateView wraps the item adapter in a header/footer
 * adapter whose footer is the load-more indicator, then calls lazyLoad, which starts the first
 * loadData. loadData replaces the shared newsList, and loadMoreData appends to it using the id of
 * the last entry as the cursor. Both requests are bound to the fragment lifecycle, run on an io
 * thread and deliver results on the main thread, where finishLoadData or finishLoadMoreData notify
 * the wrapper and hide the progress view.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cloudnewyear.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMMyJoinFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first load; after that, lazyLoad only refreshes the view
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData clears it; the touch listener
     * reads it on every touch event.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private XWMmyJoinAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list handed to mAdapter and indexed by the click listener; it is only mutated in
     * place, so the wrapper must be notified after every change.
     */
    private List<XWMMyJoinList.MyJoin> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad skips the prepared/visible/init checks and fetches on every call;
     * newInstance sets it.
     */
    private boolean islazyload = true;

    /**
     * A load-more page with fewer entries than this (for example 5 < 8) is treated as the last
     * page, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new XWMmyJoinAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecruitInfoActivity.class);
                intent.putExtra("send_int", newsList.get(position).getInfoid());
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
            }
        });
        // The RecyclerView shows the wrapper, not mAdapter, so every data-change notification
        // below goes to mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must run after the wrapper exists, because createLoadMoreView adds its footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so scrolling is blocked until finishLoadData resets it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // Inherited flag that lazyLoad requires before it will fetch.
        isPrepared = true;

        lazyLoad();
    }

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent for layout params but not attached; the wrapper
        // hosts it, and it stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static XWMMyJoinFragment newInstance(boolean isLazyload) {
        XWMMyJoinFragment mLazyFragment = new XWMMyJoinFragment();
        mLazyFragment.setMulti(true);
        mLazyFragment.setIslazyload(isLazyload);
        return mLazyFragment;
    }

    public void loadMoreData() {
        // With an empty list there is no last entry to use as a cursor, so nothing is requested.
        if(newsList.size() > 0) {
            showProgressBar();

            String time = DateUtil.getTempDate();
            HashMap<String,Object> params = new HashMap<>();
            StringBuilder json = new StringBuilder(time);
            // The same timestamp seeds the StringBuilder and is passed as the "time" value; the
            // returned signature is sent as "sid".
            String sign = RequestSigner.signRequest(json, params, "apitoken", "time", time);

            params.put("sid", sign);
            params.put("lid", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getXWMAPI().getmysignupmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null) {
                                XWMMyJoinList basicBean = (XWMMyJoinList) o;
                                if(basicBean.getStatus() == 1) {
                                    if (basicBean.getData() != null) {
                                        // A short page means no more data, so the footer is hidden
                                        // and removed; finishLoadData re-adds it on the next full
                                        // reload.
                                        if(basicBean.getData().size() < PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(basicBean.getData());
                                    } else {
                                        // Null data is handled like a final page.
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                }
                            }
                            // Runs for a null result or a non-1 status too, so the footer and
                            // spinner are always hidden after an answer.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the footer and spinner are hidden; newsList is
                            // unchanged, so a later scroll can retry.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a first load or a swipe refresh: stops the refresh animation, restores the footer if a
     * short page removed it, notifies the wrapper, hides the spinner and clears mIsRefreshing so
     * touches reach the list again.
     */
    public void finishLoadData(){
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }

        // The footer is re-added only when none is present, so repeated reloads never add it
        // twice.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0){
            if(loadMoreView!=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more pass by showing the appended entries and hiding both the footer and the
     * spinner.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String,Object> params = new HashMap<>();
        StringBuilder json = new StringBuilder(time);
        String sign = RequestSigner.signRequest(json, params, "apitoken", "time", time);

        params.put("sid", sign);

        RetrofitHelper.getXWMAPI().getmysignup(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null) {
                            XWMMyJoinList basicBean = (XWMMyJoinList) o;
                            if(basicBean.getStatus() == 1) {
                                if (basicBean.getData() != null) {
                                    // Clearing before addAll makes a refresh replace the list
                                    // instead of appending a duplicate first page.
                                    newsList.clear();
                                    newsList.addAll(basicBean.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        if(islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        isPrepared = false;
        isInit = true;
    }

    @Override
    public void showProgressBar() {
        // Checked because the bound views are null after unbinding.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
