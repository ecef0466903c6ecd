/*
 * Shows one column's news in a swipe-to-refresh RecyclerView. It loads the first batch for the
 * column id and appends older items when the user scrolls to the end. finishCreateView wires the
 * adapter, the footer spinner and the scroll and refresh listeners, then calls tryLoadData to
 * decide whether to fetch now. loadData replaces newsList and bannerList, while loadMoreData
 * appends items that come after the last id in newsList. Both requests carry an MD5 token built
 * from a time string, the app token and the call name, and both finish by notifying the wrapping
 * header/footer adapter so the list redraws.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.NewsLinerAdapter;
import com.smart.songpan.app.MyApplication;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentColNews_Novp extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    private int preCount = 0;
    /**
     * Set once the first lazy load has started; after that tryLoadData redraws the existing list
     * instead of fetching again.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is set, the
     * touch listener swallows list touches.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    /**
     * Footer row shown while a next-page request runs; it is hidden after each outcome and removed
     * from the wrapper after a short or empty page.
     */
    private View loadMoreView = null;
    /**
     * Expected page length for loadMoreData: a reply with fewer items, e.g. 5, is treated as the
     * last page and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Wraps mAdapter so the footer can be added and removed; every notify call goes through this
     * wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Shared backing list: mAdapter renders it, loadData replaces its contents, loadMoreData
     * appends to it and reads its last id, and the click handler indexes it by position.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Column id, sent as lmid in both requests.
     */
    private int mLmID;
    /**
     * When false, tryLoadData fetches on every call, whatever the visibility or init state.
     */
    private boolean islazyload=true;

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given the same newsList instance, so later clear and addAll calls
        // followed by a notify on the wrapper update the view.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper must exist before createLoadMoreView, which adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // RecyclerView滑动监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Starts the next-page request and then shows the footer spinner; the request's
                // callbacks hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Touch blocking is tied to mIsRefreshing, so scrolling, and with it load-more, pauses
        // during a refresh.
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the touch listener blocks the list until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count after the reload has been requested.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marks the view as ready so tryLoadData can fetch now or on a later call.
        viewCreated = true;
        tryLoadData();
    }

    // Swallow touch events on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the RecyclerView does not scroll; false
                // lets normal handling run.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // the wrapper then adds it as a footer, and it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Builds an instance for column lmId; with isLazyLoad false, the first request runs as soon as
     * the view exists rather than waiting for visibility.
     */
    public static FragmentColNews_Novp newInstance(int lmId, boolean isLazyLoad) {
        FragmentColNews_Novp fragment_col_news = new FragmentColNews_Novp();
        fragment_col_news.setmLmID(lmId);
        fragment_col_news.setMulti(true);
        fragment_col_news.setIslazyload(isLazyLoad);
        return fragment_col_news;
    }

    public void loadMoreData() {
        // Paging is keyed on the last loaded item's id, so an empty list gives no anchor and
        // nothing is requested.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> apiParams = new HashMap<>();
            // The token is the MD5 of the time string, the app token and the call name, joined in
            // that order; the same time string is also sent as time.
            apiParams.put("apitoken", StringUtil.md5(new StringBuilder(tempDate)
                    .append(MyApplication.getInstance().getApitoken())
                    .append("getlminfomore").toString()));
            apiParams.put("time", tempDate);
            apiParams.put("lmid", mLmID);
            // Anchors the request on the last item shown; e.g. if the list ends with id 120, the
            // server receives id=120.
            apiParams.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(apiParams)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewsInfoList>() {
                @Override
                public void accept(NewsInfoList newsInfoList) throws Exception {
                    if (newsInfoList != null) {
                        if (newsInfoList.getStatus() == 1) {
                            // A status-1 reply with null data is taken as the end, so the footer
                            // is hidden and removed.
                            if (newsInfoList.getData() == null) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            } else {
                                // A short page is the last one, so the footer is removed, but its
                                // items are still appended.
                                if (newsInfoList.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                newsList.addAll(newsInfoList.getData());
                            }
                        }
                    }
                    // Runs for every reply, including null or a status other than 1, so the list
                    // redraws and both spinners hide.
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On error nothing is appended and only the spinners are hidden.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // The completion callback hides the footer and progress bar again after the
                    // success path has already done so.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            });
        }
    }

    public void SetStyle() {
        // Rebinds every row, footer included, through the wrapper.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        // Stops the pull-to-refresh spinner only if one is running.
        if (!(mRefreshLayout == null) && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer that loadMoreData removes after a short page, so a reloaded list can
        // page again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && !(loadMoreView == null)) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the redraw, so touches stay blocked until the new data is shown.
        mIsRefreshing = false;
    }


    /**
     * Final step of every load-more reply: redraws the appended rows and hides both the footer and
     * the progress bar.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null after the view binding is cleared, so the check guards late callbacks.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        // Signed like loadMoreData, but with this call's name in the token and no id anchor.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("apitoken", StringUtil.md5(new StringBuilder(tempDate)
                .append(MyApplication.getInstance().getApitoken())
                .append("getlminfolist").toString()));
        apiParams.put("time", tempDate);
        apiParams.put("lmid", mLmID);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(apiParams)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LmInforList>() {
            @Override
            public void accept(LmInforList lmInforList) throws Exception {
                if (lmInforList != null) {
                    // Only status 1 changes the lists; a null body or any other status leaves the
                    // current items in place.
                    if (lmInforList.getStatus() == 1) {
                        // Present data replaces both lists, and a null part leaves its list empty;
                        // null data empties both.
                        if (lmInforList.getData() != null) {
                            newsList.clear();
                            if (lmInforList.getData().getItems() != null)
                                newsList.addAll(lmInforList.getData().getItems());
                            bannerList.clear();
                            if (lmInforList.getData().getBanner() != null)
                                bannerList.addAll(lmInforList.getData().getBanner());
                        } else {
                            newsList.clear();
                            bannerList.clear();
                        }
                    }
                }
                // finishLoadData hides the progress bar too, then redraws and clears
                // mIsRefreshing.
                hideProgressBar();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors take the same finishing path, so the refresh state is cleared and the old
                // list is redrawn.
                hideProgressBar();
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }


    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    // Lazy mode loads once, after the view is created and visible; later calls only refresh the list
    @Override
    public void tryLoadData() {
        // Precedence is !islazyload || (viewCreated && userVisible && !isInit), so a non-lazy
        // fragment fetches on every call, e.g. islazyload=false with isInit=true still loads.
        if (!islazyload || viewCreated && userVisible && !isInit) {
            showProgressBar();
            loadData();
            // In lazy mode, clearing viewCreated means neither branch runs until finishCreateView
            // marks the view created again.
            viewCreated = false;
            isInit = true;
        } else if (viewCreated && userVisible && isInit) {
            // A recreated view whose data was already loaded just redraws the existing list, with
            // no new request.
            finishLoadData();
        }
    }
}
