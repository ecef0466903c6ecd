/*
 * Shows the sub-columns of one column, chosen by mLmID, as a pull-to-refresh list with an optional
 * image banner on top. finishCreateView wraps a TianfuAdapter in a HeaderFooterViewAdapter, adds
 * the banner header and calls lazyLoad. lazyLoad and swipe refreshes call loadData, which asks
 * getsublmlist for the sub-column list and the banner items. loadData refills newsList and
 * bannerList in place and calls finishLoadData, which rebuilds the banner, stops the spinners and
 * redraws. There is no load-more footer, and each load replaces all rows.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.TianfuAdapter;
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
 * 栏目新闻内容
 */
public class TianFuFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first load, so lazy lazyLoad calls after that do not fetch
     * again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; meanwhile the touch listener consumes
     * touches so the list cannot scroll.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;

    private TianfuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Column id sent as lmid; it stays 0 unless newInstance or setmLmID sets it.
     */
    private int mLmID;

    /**
     * Filled from the response's banner field; the banner callbacks cast each entry to
     * BannerInfoList.BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with TianfuAdapter; loadData clears and refills it instead of replacing
     * it.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<LmInforList.LmData>();

    /**
     * When true, lazyLoad loads once, after the view exists and is visible; when false, every
     * lazyLoad call loads.
     */
    private boolean islazyload = true;
    /**
     * Controls both the banner header and the hasbanner request parameter; bannerView exists only
     * if this was true when the view was created.
     */
    private boolean hasbanner = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new TianfuAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
              // Opens the tapped sub-column through NewsUtil, passing the LmData item itself.
              NewsUtil.showLMActivity(getActivity(),newsList.get(position));
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The wrapper is what the RecyclerView shows, so redraws must go through
        // mHeaderFooterViewAdapter, not mAdapter.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner) createHeadView();

        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;//刷新时拦截触摸，禁止滚动

            }

        });

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // No progress spinner is shown on a refresh; finishLoadData stops the refresh
                // indicator and clears the flag.
                mIsRefreshing = true;
                loadData();
            }

        });

        viewCreated = true;
        lazyLoad();

    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,mRecyclerView,false);

        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is 9/16 of the screen width in integer math; for example, 720 pixels wide gives
        // 405.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);

        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                if (null != data) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) data);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate<NewsBannerItemView>() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) data;

                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                bannerItemView.attachEntity(bannerInfo);
                return bannerItemView;
            }
        });
        // First build uses the still-empty list; finishLoadData builds again once loadData has
        // filled bannerList.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    /**
     * lmid chooses the column; only hasbanner == 1 enables the banner, which also makes loadData
     * ask for banner items.
     */
    public static TianFuFragment newInstance(int lmid, boolean islazyload,int hasbanner) {
        TianFuFragment cnf = new TianFuFragment();
        cnf.setmLmID(lmid);
        cnf.setMulti(true);
        cnf.setIslazyload(islazyload);
        if(hasbanner==1) {
            cnf.setHasbanner(true);
        }else{
            cnf.setHasbanner(false);
        }
        return cnf;
    }

    /**
     * Only redraws every row through the wrapper; it needs finishCreateView to have run, since
     * mHeaderFooterViewAdapter is null before that.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the banner from bannerList so new banner items show after each load; requires
     * finishCreateView first, because it uses bannerView and the wrapper.
     */
    public void finishLoadData() {
        if(hasbanner) {
            bannerView.build(bannerList);
        }
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void loadData() {
        String stime = DateUtil.getTempDate();
        HashMap<String, Object> mParms = new HashMap<>();
        // The timestamp builder, the map, the key names apitoken and time, and the timestamp go to
        // RequestSigner.sign before the column parameters are added.
        RequestSigner.sign(new StringBuilder().append(stime), mParms, "apitoken", "time", stime);

        mParms.put("lmid", mLmID);
        // haslist is sent as 0 here, and hasbanner mirrors the flag; for example, a fragment built
        // with hasbanner 1 sends hasbanner=1.
        mParms.put("haslist", 0);
        mParms.put("hasbanner", hasbanner?1:0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(mParms)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {

                        // Only status 1 updates state. With data, lmlist and banner each replace
                        // their list, and a null sublist leaves that list empty; null data clears
                        // both lists; any other status keeps the old content.
                        if (result != null && result.getStatus()==1) {
                            if(result.getData()!= null){
                                newsList.clear();
                                if(result.getData().getLmlist() != null) {
                                    newsList.addAll(result.getData().getLmlist());
                                }
                                bannerList.clear();
                                if(result.getData().getBanner() != null) {
                                    bannerList.addAll(result.getData().getBanner());
                                }

                            }else{
                                newsList.clear();
                                bannerList.clear();
                            }
                        }
                        hideProgressBar();
                        // Called here and in the error callback below, so the refresh and progress
                        // indicators stop either way.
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

    /**
     * With lazy loading, it fetches only when the view is created, visible and not yet
     * initialized. If all three hold after a load, it re-renders the held lists through
     * finishLoadData instead. Without lazy loading, it fetches on every call.
     */
    @Override
    public void lazyLoad() {
        //数据是否初始化
        if(islazyload) {
            if(!viewCreated || !userVisible || isInit){
                if(viewCreated && userVisible && isInit){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing viewCreated makes later calls return early until finishCreateView sets it
        // again; with isInit still true, that call re-renders instead of fetching.
        viewCreated = false;
        isInit = true;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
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

}
