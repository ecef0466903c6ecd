/*
 * Shows the sub-columns of one column id, fetched from the CMS API, in a RecyclerView inside a
 * header/footer adapter, with pull-to-refresh and optional lazy loading. finishCreateView builds
 * the adapter chain around newsList, sets the refresh and item-click listeners and makes the first
 * request. loadData refills newsList from the response, and on success or error finishLoadData
 * stops the spinners and redraws the list. The mIsRefreshing flag is raised by the refresh
 * listener and cleared in finishLoadData, and it blocks touches on the list while a refresh runs.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.ShopAdapter;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

public class ShopFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;//上次新闻数量
    private static final int PAGE_SIZE = 8;//每页新闻数量
    /**
     * Set once lazyLoad has fetched. While lazy loading is on, it stops lazyLoad from starting
     * another request.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;//刷新标志位
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private ShopAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;//滑动事件-加载更多

    /**
     * Banner entries for the header. Each entry is cast to BannerInfoList.BannerInfo when a banner
     * item is created or clicked.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Filled by loadData and read by SubColumnClick at the clicked position. This same instance is
     * handed to ShopAdapter in finishCreateView.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();//新闻数据
    /**
     * Defaults to 138 unless newInstance or setmLmID sets it. It is sent as the lmid parameter on
     * every request.
     */
    private int mLmID = 138;//栏目ID
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;//是否懒加载
    private boolean hasbanner = true;//查询是否有子栏目

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * 获取页面实例
     *
     * @param lmid 查询的栏目/地址
     * @return 订阅列表页面
     */
    public static ShopFragment newInstance(int lmid, boolean islazyload, int justthis) {
        ShopFragment fragment = new ShopFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // The one timestamp string is passed both as the builder's seed and as the time value, so
        // both come from the same moment.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // 写入apitoken与time参数
        RequestSigner.putParams(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        params.put("haslist", 0);
        // compose ties the request to the fragment's lifecycle, so a response that arrives after
        // the lifecycle has ended is not delivered.
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())   //订阅在IO线程，网络访问耗时所以需要在io获取结果后发送到ui线程
                .observeOn(AndroidSchedulers.mainThread())  //操作在ui线程
                .subscribe(new Consumer<LmInforList>() {
                    @Override//相应函数
                    public void accept(LmInforList result) throws Exception {
                        // Only a non-null result with status 1 changes the list. Null data empties
                        // it, a null lmlist leaves it empty, and otherwise lmlist replaces the old
                        // rows. Any other status keeps the old rows, but the loading UI is reset
                        // in every case.
                        if (result != null) {
                            if (result.getStatus() == 1) {//请求成功
                                if (result.getData() != null) {//请求得到数据
                                    newsList.clear();
                                    if (result.getData().getLmlist() != null) {
                                        newsList.addAll(result.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list keeps its previous contents, and only the spinners
                        // and refresh flag are reset.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 获取布局Layout
     *
     * @return layout布局ID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * 刷新时拦截列表的触摸事件
     */
    private void SetRecycleNoScroll() {

        // While a pull-to-refresh runs, returning true consumes every touch, so the list can't be
        // scrolled or tapped. Touches pass through again once finishLoadData clears the flag.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        //动态设置banner的高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);

        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                if (entity != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView itemView = new NewsBannerItemView(getBannerView(ShopFragment.this).getContext(), R.layout.widget_banner_item);
                itemView.attachEntity(info);
                return itemView;
            }
        });

        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The header/footer adapter must exist before loadData runs, since finishLoadData calls it
        // for every response. The RecyclerView gets the outer adapter, which wraps ShopAdapter,
        // which wraps newsList.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ShopAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new SubColumnClick(this));
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new Refresh(this));
        // Marks the view as ready, so a later lazyLoad on a visible fragment can proceed.
        isPrepared = true;
        loadData();
    }

    /**
     * These static accessors let the nested listener classes reach private state.
     * setFragmentRefreshing returns the value it stored.
     */
    public static BannerView getBannerView(ShopFragment fragment) {
        return fragment.bannerView;
    }

    public static boolean isFragmentRefreshing(ShopFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setFragmentRefreshing(ShopFragment fragment, boolean value) {
        fragment.mIsRefreshing = value;
        return fragment.mIsRefreshing;
    }

    public static View getHeadView(ShopFragment fragment) {
        throw null;
    }

    //加载完毕直接显示数据
    @Override
    public void hideProgressBar() {
        // The null check covers calls that come after unbind has cleared the bound progress view.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Ends every load, whether first load, pull-to-refresh or lazy reload. It stops the swipe
     * spinner, re-adds the load-more footer when it is missing and one exists, redraws all rows
     * and clears mIsRefreshing so the list takes touches again.
     */
    public void finishLoadData() {
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is added only when there are no footers at all, so repeated calls never stack
        // copies.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    /**
     * 更新样式
     */
    public void SetStyle() {
        // Redraws every row through the outer adapter without touching newsList.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public static List getNewsList(ShopFragment fragment) {
        return fragment.newsList;
    }


    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, a fetch runs only when the view is prepared, the fragment is
        // visible and nothing has been fetched yet. If the view is prepared and visible but a
        // fetch already happened, the list is only redrawn. Clearing isPrepared and setting isInit
        // afterwards keeps the next call from fetching again.
        if (islazyload) {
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

    static class LoadResult implements Consumer<NewsInfoList> {
        /*
         * 重载accept，用于处理订阅到的数据
         */
        @Override//相应函数
        public void accept(NewsInfoList result) throws Exception {
            if (result != null) {
                if (result.getStatus() == 1) {//请求成功
                    if (result.getData() == null) {
                        ShopFragment.getHeadView(null);
                        throw null;
                    }
                    if (result.getData().size() < PAGE_SIZE) {
                        ShopFragment.getHeadView(null);
                        throw null;
                    }
                }
            }
            throw null;
        }
    }

    /**
     * Error consumer that pairs with LoadResult.
     */
    static class LoadError implements Consumer<Throwable> {
        /*
         * 重载accept，用于处理订阅到的错误
         */
        @Override//相应函数
        public void accept(Throwable result) throws Exception {
            ShopFragment.getHeadView(null);
            throw null;
        }
    }

    /**
     * Completion action that pairs with LoadResult and LoadError.
     */
    static class LoadComplete implements Action {
        /*
         * 重载action，订阅完成时执行
         */
        @Override
        public void run() throws Exception {
            ShopFragment.getHeadView(null);
            throw null;
        }
    }

    /**
     * Holds the fragment explicitly, reads the row at the clicked position from newsList and casts
     * it to LmInforList.LmData before opening it.
     */
    static class SubColumnClick implements BaseRecyclerViewAdapter.OnItemClickListener {
        public final ShopFragment fragment;

        public SubColumnClick(ShopFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 重载onItemClick，用于处理列表的item点击触发的事件
         *
         * @param position 点击选项的位置（position）
         * @param vh       被点击的视图（vh）
         */
        @Override
        public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
            NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData) ShopFragment.getNewsList(fragment).get(position));
        }
    }

    /**
     * Raises mIsRefreshing before fetching. This blocks list touches until finishLoadData lowers
     * it on success or error.
     */
    static class Refresh implements SwipeRefreshLayout.OnRefreshListener {
        public final ShopFragment fragment;

        public Refresh(ShopFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            ShopFragment.setFragmentRefreshing(fragment, true);
            fragment.loadData();
        }
    }
}
