/*
 * Shows a pull-to-refresh, paged list of life items for one column id, with an optional banner
 * header. finishCreateView wraps LifeListAdapter in a HeaderFooterViewAdapter, adds the banner
 * header and a hidden load-more footer, then calls lazyLoad, which starts loadData once the
 * inherited isPrepared and isVisible flags allow it. loadData replaces newsList and bannerList
 * with the result of getinfolistbycid. loadMoreData appends the result of getinfolistmore, keyed
 * by the last item's id. newsList is the list handed to LifeListAdapter, so each change to it is
 * followed by notifyDataSetChanged on the wrapper, and finishLoadData rebuilds the banner from
 * bannerList.
 */
package com.smart.songpan.fragment;

import android.content.Intent;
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
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.activity.LifeInfoActivity;
import com.smart.songpan.adapter.section.LifeListAdapter;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLife extends RxLazyFragment {
    /**
     * Expected size of a load-more page; a page with fewer items, e.g. 5 < 8, is taken as the last
     * one and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Column id sent as the "cid" query parameter of both requests; set by newInstance and
     * restored in onCreate.
     */
    private int mLmID;
    private int preCount = 0;
    /**
     * Set once lazyLoad has issued the first loadData; after that, lazy mode only re-runs
     * finishLoadData instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; while true, the touch listener
     * consumes touches so the list cannot be scrolled.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;//顶部广告
    private BannerView bannerView = null;//轮播
    private View loadMoreView = null;//加载更多

    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility flags are.
     */
    private boolean islazyload = true;

    /**
     * Controls whether the banner header is created and rebuilt.
     */
    private boolean hasbanner = true;

    /**
     * Factory for the fragment; the values set here are also written by onSaveInstanceState so
     * they survive recreation. Only useBanner == 1 enables the banner, and any other value
     * disables it.
     */
    public static FragmentLife newInstance(int id, boolean islazyload, int useBanner) {
        FragmentLife fragment = new FragmentLife();
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(useBanner==1);
        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setmLmID(int id) {
        mLmID = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written in onSaveInstanceState; each getter falls back to the
        // current field value when its key is absent.
        if (savedInstanceState != null) {
            mLmID = savedInstanceState.getInt("life_lmid", mLmID);
            islazyload = savedInstanceState.getBoolean("life_islazyload", islazyload);
            hasbanner = savedInstanceState.getBoolean("life_hasbanner", hasbanner);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("life_lmid", mLmID);
        outState.putBoolean("life_islazyload", islazyload);
        outState.putBoolean("life_hasbanner", hasbanner);
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager2);
        // The adapter is given the newsList field itself, which loadData and loadMoreData later
        // refill in place.
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent mIntent = new Intent();
                mIntent.setClass(getContext(), LifeInfoActivity.class);
                // position is used directly as an index into newsList, and the id found there is
                // passed to LifeInfoActivity as "send_int".
                mIntent.putExtra("send_int", newsList.get(position).getId());
                getContext().startActivity(mIntent);
            }
        });
        // The wrapper places the banner header and load-more footer around the list rows; the
        // wrapper, not mAdapter, is the one notified after data changes.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Header and footer can only be added after the wrapper exists, because both create
        // methods call add methods on it.
        if(hasbanner){
            createHeadView();
        }
        createLoadMoreView();

        // Each time the listener calls onLoadMore, the next page is requested and the footer view
        // is made visible.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager2) {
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
                // Set before loading so touches are blocked until finishLoadData clears the flag;
                // resetCurrentCount is called on the scroll listener because loadData replaces the
                // whole list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isPrepared is inherited; setting it before lazyLoad lets the first fetch run now that
        // the views exist.
        isPrepared = true;
        lazyLoad();
    }

    //禁止recycle刷新时滑动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while a refresh
                // is running.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    //创建顶部快讯
    private void createHeadView() {
        // Inflated against the RecyclerView without attaching it, so that layout params can be
        // resolved; the wrapper adapter adds it as a header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Banner height is 9/16 of the screen width in integer math; for example, a width of 1080
        // px gives 1080*9/16 = 607 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);
        // Both the click handler and the item creator cast each banner object to
        // LifeData.LifeBanner, so bannerList must hold only that type; loadData keeps to this by
        // filling it from getBanner().
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object info) {
                if (info != null) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), LifeInfoActivity.class);
                    mIntent.putExtra("send_int", ((LifeData.LifeBanner) info).getId());
                    getContext().startActivity(mIntent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object info) {
                LifeData.LifeBanner zxInfo = (LifeData.LifeBanner) info;
                NewsBannerItemView nbItem = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                nbItem.attachEntity_Life(zxInfo);
                return nbItem;
            }
        });
        // Built here from the current bannerList, which may be empty; finishLoadData rebuilds the
        // banner after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    //创建底部加载更多
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer starts hidden and is shown only by onLoadMore; it is removed after the last
        // page and re-added by finishLoadData.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void lazyLoad() {
        // In lazy mode, data is fetched only when the fragment is prepared, visible and not yet
        // initialised. If it is prepared and visible but already initialised, only finishLoadData
        // runs. For example, isPrepared=true with isVisible=false returns without doing anything.
        if (islazyload()) {
            //懒加载
            if (!isPrepared || !isVisible || isInit) {
                //初始化后不再动态加载
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }

                return;
            }
        }
        showProgressBar();
        loadData();
        // After this, lazy mode's guard returns early because isInit is true.
        isPrepared = false;
        isInit = true;
    }

    @Override
    public void showProgressBar() {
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

    @Override
    public void loadData() {
        //数据下载
        String apiTime = DateUtil.getTempDate();
        HashMap<String, Object> queryParam = new HashMap<>();
        // The timestamp string is used both as the StringBuilder seed and as the last argument to
        // RequestSigner.sign, which receives queryParam before cid is added.
        RequestSigner.sign(new StringBuilder(apiTime), queryParam, "apitoken", "time", apiTime);
        queryParam.put("cid", mLmID);
        // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on the io
        // scheduler, and results arrive on the main thread, where the lists and views may be
        // touched.
        RetrofitHelper.getLminfolistAPI().getinfolistbycid(queryParam)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object resultData) throws Exception {
                                   if (resultData != null) {
                                       LifeData zxData = (LifeData) resultData;
                                       // Only status 1 changes the lists; any other status or a
                                       // null result keeps the current contents and just ends the
                                       // loading state.
                                       if (zxData.getStatus() == 1) {
                                           if (zxData.getData() != null) {
                                               // Lists are cleared and refilled rather than
                                               // reassigned, so newsList stays the object given to
                                               // LifeListAdapter.
                                               getNewsList(FragmentLife.this).clear();
                                               if (zxData.getData().getItems() != null) {
                                                   getNewsList(FragmentLife.this).addAll(zxData.getData().getItems());
                                               }

                                               getBannerList(FragmentLife.this).clear();
                                               if (zxData.getData().getBanner() != null) {
                                                   getBannerList(FragmentLife.this).addAll(zxData.getData().getBanner());
                                               }
                                           } else {
                                               // Status 1 with no data empties both lists.
                                               getNewsList(FragmentLife.this).clear();
                                               getBannerList(FragmentLife.this).clear();
                                           }
                                       }
                                   }

                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the lists are kept as they are, and the progress
                                   // and refresh indicators are stopped.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * Ends a full load: rebuilds the banner when it is enabled, stops the swipe spinner, re-adds
     * the footer if loadMoreData removed it after a short page, refreshes the wrapper and unblocks
     * touches.
     */
    public void finishLoadData() {
        if(hasbanner) bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Static accessors that the anonymous callbacks call through FragmentLife.this; they return
     * the live fields, so callers change this fragment's state directly.
     */
    public static List getNewsList(FragmentLife inst) {
        return inst.newsList;
    }

    public static boolean isRefreshing(FragmentLife inst) {
        return inst.mIsRefreshing;
    }

    public static boolean setRefreshing(FragmentLife inst,boolean value) {
        inst.mIsRefreshing = value;
        return value;
    }

    public static BannerView getBannerView(FragmentLife inst) {
        return inst.bannerView;
    }

    public static List getBannerList(FragmentLife inst) {
        return inst.bannerList;
    }

    public static View getLoadMoreView(FragmentLife inst) {
        return inst.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(FragmentLife inst) {
        return inst.mHeaderFooterViewAdapter;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(FragmentLife inst) {
        return inst.mLoadMoreOnScrollListener;
    }

    //上拉加载
    public void loadMoreData() {
        // Nothing is requested while newsList is empty, because the next page is keyed by the id
        // of the list's last item.
        if (newsList.size() > 0) {
            showProgressBar();
            //数据下载
            String apiTime = DateUtil.getTempDate();
            HashMap<String, Object> queryParam = new HashMap<>();
            RequestSigner.sign(new StringBuilder(apiTime), queryParam, "apitoken", "time", apiTime);
            queryParam.put("cid", mLmID);
            // Paging uses the id of the current last item rather than a page number.
            queryParam.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getLminfolistAPI().getinfolistmore(queryParam)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object resultData) throws Exception {
                                       if (resultData != null) {
                                           LifeItems lfs = (LifeItems) resultData;
                                           if (lfs.getStatus() == 1) {
                                               // Null data or fewer than PAGE_SIZE items marks the
                                               // end, so the footer is hidden and removed; a short
                                               // page, e.g. 3 items, is still appended.
                                               if (lfs.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   getHeaderFooterViewAdapter(FragmentLife.this).removeFootView();
                                               } else {
                                                   if (lfs.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       getHeaderFooterViewAdapter(FragmentLife.this).removeFootView();
                                                   }
                                                   getNewsList(FragmentLife.this).addAll(lfs.getData());
                                               }
                                           }
                                       }

                                       // Runs for every result, including a non-1 status, to
                                       // redraw the list and hide the indicators.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On failure nothing is appended; only the footer and
                                       // progress view are hidden, and the adapter is not
                                       // notified.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion hides the footer and progress again after the
                                    // success handler has run.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });

        }
    }

    public void finishLoadMoreData() {
        // Redraws rows, header and footer after appended data; unlike finishLoadData, it does not
        // rebuild the banner or re-add the footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void SetStyle() {
        // Forces every row, the header and the footer to rebind without changing any data.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
}
