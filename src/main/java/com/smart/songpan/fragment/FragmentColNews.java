/*
 * Shows a column's items in a list wrapped by a header/footer adapter: an optional banner header,
 * the items, then a load-more footer. finishCreateView reads the arguments and builds the row
 * adapter through createAdapter, which subclasses override. It then wires clicks, paging and
 * pull-to-refresh, and ends with tryLoadData. loadData replaces newsList and bannerList with the
 * first page, and loadMoreData appends the next page keyed by the last item's id. finishLoadData
 * resets the refresh spinner, the footer and the progress view after every first-page load.
 * newsList is shared with the inner adapter, so a change shows only after the wrapping adapter is
 * notified.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.NewsLinerAdapter;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 栏目新闻列表: the news of one column, with its banner when the column has one. The views are bound
 * by FragmentColNews_ViewBinding. Arguments: "send_int" the column id, "send_boolean" lazy loading
 * (a page of a pager), "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class FragmentColNews extends RxLazyFragment {

    /**
     * finishCreateView uses mRecyclerView and mRefreshLayout without null checks, so these must be
     * set before it runs.
     */
    public RecyclerView mRecyclerView;
    public CircleProgressView mProgress;
    public SwipeRefreshLayout mRefreshLayout;

    private int mLmID = 0;
    /**
     * True for a page of a pager; tryLoadData then waits until the page is visible.
     */
    private boolean islazyload = true;
    /**
     * A value of 1 adds the banner header. The value is also sent to the server with every
     * first-page request.
     */
    private int hasbanner = 0;
    /**
     * Set once the first load has started, so a lazy page loads only once however often it becomes
     * visible.
     */
    private boolean isInit = false;
    /**
     * A load-more page shorter than this ends the list: with 8 per page, a page of 5 removes the
     * footer.
     */
    private static final int PAGE_SIZE = 8;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private BaseRecyclerViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Banner entries kept as plain objects for BannerView.build, and refilled after each
     * first-page load.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The very list given to the adapter. Loads clear and fill it in place rather than replacing
     * it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public static FragmentColNews newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        return withArgs(new FragmentColNews(), lmid, isLazyLoad, hasbanner);
    }

    /**
     * Generic so that each subclass's factory gets back its own type carrying the same three
     * arguments. HuoDongFragment, LunYingFragment and ListvodFragment all use it.
     */
    static <T extends FragmentColNews> T withArgs(T fragment, int lmid, boolean isLazyLoad, int hasbanner) {
        Bundle args = new Bundle();
        args.putInt("send_int", lmid);
        args.putBoolean("send_boolean", isLazyLoad);
        args.putInt("send_int_string", hasbanner);
        fragment.setArguments(args);
        fragment.setMulti(true);
        return fragment;
    }

    /** The adapter that shows the items. */
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        // An override must build its adapter over the given list, since loads fill newsList in
        // place and notify only the wrapper.
        return new NewsLinerAdapter(recyclerView, list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            mLmID = args.getInt("send_int", 0);
            islazyload = args.getBoolean("send_boolean", true);
            hasbanner = args.getInt("send_int_string", 0);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is handed newsList itself, so the later clear and addAll calls change what
        // it shows.
        mAdapter = createAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read mark is set only when the item was unread and DBHelper.addNews reports
                // success. The content opens on every tap either way.
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The wrapper owns the header and footer rows and is the adapter the RecyclerView sees, so
        // all notifications go to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The header is created before the first load, so its BannerView already exists when
        // loadData rebuilds it.
        if (hasbanner == 1) createHeadView();
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is attached from the start but stays hidden until a load-more begins.
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // Also resets the paging listener's own count together with the reload.
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        tryLoadData();
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner spans the screen width at 16:9 with integer division: a screen 1080 pixels
        // wide gives 1080 * 9 / 16 = 607.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16));
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object bean) {
                // Entries are cast to BannerInfo, so bannerList must hold only BannerInfo objects.
                // A null entry is ignored on click.
                if (bean != null) NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) bean);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object bean) {
                NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                view.attachEntity((BannerInfoList.BannerInfo) bean);
                return view;
            }
        });
        // Built from the still-empty list; loadData builds it again once the banners arrive.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    public void tryLoadData() {
        // A page of a pager loads once, when first shown; a page of its own loads at once.
        if (!islazyload || viewCreated && userVisible && !isInit) {
            showProgressBar();
            loadData();
            // Set after the request starts. Because && binds tighter than ||, a non-lazy page
            // loads on every call, while a lazy one loads only the first time it is both created
            // and visible.
            isInit = true;
        }
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        // The first page sends only the column id and the banner flag, with no paging cursor.
        params.put("lmid", mLmID);
        params.put("hasbanner", hasbanner);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList lmInforList) throws Exception {
                        // A status other than 1, or missing data, leaves both lists as they were.
                        // finishLoadData still runs, so the spinners stop.
                        if (lmInforList.getStatus() == 1 && lmInforList.getData() != null) {
                            newsList.clear();
                            // The items pass through NewsUtil.isRead before they are stored, and
                            // the click handler relies on their isReaded flag.
                            if (lmInforList.getData().getItems() != null) newsList.addAll(NewsUtil.isRead(lmInforList.getData().getItems()));
                            bannerList.clear();
                            if (lmInforList.getData().getBanner() != null) bannerList.addAll(lmInforList.getData().getBanner());
                            // bannerView is null when the column has no banner header, so the
                            // banners are kept but not shown.
                            if (bannerView != null) bannerView.build(bannerList);
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure shows the load-failure state and still runs finishLoadData, so
                        // the spinners stop here too.
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    public void loadMoreData() {
        // With no items there is no last id to page from, so nothing is requested.
        if (newsList.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
            params.put("lmid", mLmID);
            // The id of the last item held is sent as "id" to ask for the next page.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NewsInfoList>() {
                        @Override
                        public void accept(NewsInfoList newsInfoList) throws Exception {
                            if (newsInfoList.getStatus() == 1 && newsInfoList.getData() != null) {
                                // A short page ends paging by removing the footer. finishLoadData
                                // adds the footer back after the next first-page load.
                                if (newsInfoList.getData().size() < PAGE_SIZE) mHeaderFooterViewAdapter.removeFootView();
                                newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                            }
                            // Notifies the wrapper even on a refused status, so a removed footer
                            // row is redrawn.
                            mHeaderFooterViewAdapter.notifyDataSetChanged();
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed page only hides the footer; the list and its last id stay
                            // as they were.
                            loadMoreView.setVisibility(View.GONE);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        }
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
        // Restores the footer that a short load-more page removed, so a refreshed list can page
        // again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // Does nothing when mProgress has not been bound.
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
