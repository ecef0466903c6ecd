/*
 * Shows a screen made of a live-stream header above a paged list of news items, with
 * swipe-to-refresh and load-more on scroll. finishCreateView wraps VlcListAdapter in a
 * HeaderFooterViewAdapter, adds the header and the footer, installs the scroll and refresh
 * listeners, and then starts the first loadData. loadData replaces newsList and takes the first
 * live entry; loadMoreNews appends the next page, using the id of the last item as its cursor.
 * newsList is the same object the adapter reads, so each load ends by notifying the wrapper.
 * mIsRefreshing blocks touches on the list from the moment a swipe starts until finishLoadData.
 */
package com.smart.songpan.vlcplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VlcListFragment extends RxLazyFragment {
    /**
     * A load-more page holding fewer than this many items counts as the last page: with 5 items,
     * the items are appended and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    private int mLmID;
    /**
     * The first live entry from the most recent successful loadData. It stays null until then, and
     * tapping the header does nothing while it is null.
     */
    private EbNewBean.EbNew.LiveBean mLiveBean;

    private int preCount = 0;

    private boolean isInit = false;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set when a swipe refresh starts and cleared at the end of finishLoadData; while it is true,
     * the touch listener swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;

    private VlcListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();

    /**
     * The same instance is handed to the adapter, so clear and addAll here change what the adapter
     * shows.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private TextView liveTitle;

    private View centerView = null;

    private boolean islazyload = true;

    private boolean hasbanner = true;

    public static VlcListFragment newInstance() {
        VlcListFragment mVlcListFragment = new VlcListFragment();

        return mVlcListFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives newsList itself, not a copy.
        mAdapter = new VlcListAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The handler goes on only when CommonUtil.isFastClick() returns true.
                if (CommonUtil.isFastClick()) {
                    if (!newsList.get(position).isReaded()) {
                        // The item is marked as read, and its row refreshed, only when
                        // DBHelper.addNews reports success; the content opens whether or not that
                        // happens.
                        if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                            newsList.get(position).setReaded(true);

                            NewsUtil.updateView(vh, position);
                        }
                    }

                    NewsUtil.showNewsContent(getContext(), newsList.get(position));
                }
            }
        });

        // The wrapper must exist before createHeadView and createLoadMoreView run, since both of
        // them add views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Calls loadMoreNews first and then shows the footer; finishLoadMoreData or the error and
        // completion handlers hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreNews();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request goes out, so touches are blocked for the
                // whole reload.
                mIsRefreshing = true;

                loadData();

                if (mLoadMoreOnScrollListener != null) {
                    // Resets the scroll listener's count together with the reload of the first
                    // page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // The first load shows the spinner; swipe refreshes rely on the refresh layout's own
        // indicator instead.
        showProgressBar();
        loadData();

        isInit = true;
    }

    /**
     * Returning mIsRefreshing from onTouch consumes every event while it is true, so the list
     * cannot be scrolled or tapped during a refresh.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Requests the page that follows the last loaded item.
     */
    public void loadMoreNews() {
        // With an empty list there is no last id to use as a cursor, so the call does nothing.
        if (newsList.size() > 0) {
            showProgressBar();

            String _date = DateUtil.getTempDate();

            HashMap<String, Object> param = new HashMap<>();
            // Adds the apitoken and time parameters, both derived from the same date string,
            // through RequestSigner.
            RequestSigner.putSignedParams(new StringBuilder(_date), param, "apitoken", "time", _date);
            // The server is asked for the items that come after this id.
            param.put("id", newsList.get(newsList.size() - 1).getId());

            // bindToLifecycle ends the request along with the fragment's lifecycle; the network
            // work runs on the io scheduler and the callbacks run on the main thread.
            RetrofitHelper
                    .getLminfolistAPI()
                    .getSongpancolinfoListMore(param)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList bean = (NewsInfoList) o;

                                // Only status 1 changes the list; any other status, like a null
                                // response, falls through to finishLoadMoreData with the list
                                // unchanged.
                                if (bean.getStatus() == 1) {
                                    // Null data means there are no more pages, so the footer is
                                    // removed from the wrapper altogether.
                                    if (bean.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);

                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page, for example 3 items, is still appended,
                                        // but the footer goes away so no further load is triggered
                                        // from it.
                                        if (bean.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);

                                            mHeaderFooterViewAdapter.removeFootView();
                                        }

                                        newsList.addAll(bean.getData());
                                    }
                                }
                            }

                            // Runs for every emitted value, whether or not the status was 1, so
                            // the footer and the spinner are always hidden afterwards.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list and the adapter stay as they were; only the footer
                            // and the spinner are hidden.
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

    public void finishLoadMoreData() {
        // Notifies the wrapper rather than the inner adapter, so the header and footer positions
        // are rebuilt together with the new rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    /**
     * Ends every first-page load, whether it succeeded or failed: it shows the live title, stops
     * the swipe indicator, restores the footer, refreshes the list and lets touches through again.
     */
    public void finishLoadData() {
        if (mLiveBean != null) {
            if (mLiveBean.getTitle() != null) {
                liveTitle.setText(mLiveBean.getTitle());
            }
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A previous last-page load may have removed the footer; adding it back here lets paging
        // resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Cleared last, so touches stay blocked until the list has been refreshed.
        mIsRefreshing = false;
    }

    @Override
    public void loadData() {
        final String _date = DateUtil.getTempDate();

        HashMap<String, Object> param = new HashMap<>();
        // The apitoken is the MD5 of the date string followed by the application's api token, and
        // time carries that same date string.
        param.put("apitoken", StringUtil.md5(new StringBuilder(_date).append(MyApplication.getInstance().getApitoken()).toString()));
        param.put("time", _date);

        RetrofitHelper
                .getLminfolistAPI()
                .getSongpancolinfoList(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            EbNewBean bean = (EbNewBean) o;

                            if (bean.getStatus() == 1) {
                                // Non-null data replaces the whole list with its items. When the
                                // live list is missing or empty, mLiveBean keeps its previous
                                // value.
                                if (bean.getData() != null) {
                                    newsList.clear();

                                    if (bean.getData() != null) {
                                        newsList.addAll(bean.getData().getItems());

                                        if (bean.getData().getLive() != null && bean.getData().getLive().size() > 0) {
                                            mLiveBean = (EbNewBean.EbNew.LiveBean) bean.getData().getLive().get(0);
                                        }
                                    }
                                } else {
                                    // Null data with status 1 empties both the news list and the
                                    // banner list.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }

                        hideProgressBar();

                        // Called on success here and on error below, so the refresh state is
                        // always reset; on error the old list stays on screen.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();

                        finishLoadData();
                    }
                }, new Action() {
                    // Left empty because the success path has already finished the load.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls made while the view is not bound.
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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    private void createHeadView() {
        // Inflated with the RecyclerView as the parent so it gets the right layout params, but not
        // attached; the wrapper adapter places it as the header.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.vlc_live_layout, mRecyclerView, false);

        liveTitle = centerView.findViewById(R.id.title);

        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live player only after a live entry has loaded, passing it as the data
                // extra.
                if (CommonUtil.isFastClick()) {
                    if (mLiveBean != null) {
                        Intent intent = new Intent(getActivity(), Vlc_VideoLiveActivity.class);
                        intent.putExtra("data", mLiveBean);
                        startActivity(intent);
                    }
                }
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        // Added as the footer once and hidden until onLoadMore shows it; finishLoadData adds it
        // back if it was removed.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        loadMoreView.setVisibility(View.GONE);
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
}
