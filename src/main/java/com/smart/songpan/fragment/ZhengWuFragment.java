/*
 * Shows a column's sub-columns as a vertical list, optionally under a banner header, fetched from
 * the column-list API for the column id given to newInstance. The banner exists only when
 * newInstance received switchtag 1, and hasbanner then gates both the header's creation and every
 * later use of bannerView. finishCreateView wires the adapters and hands off to lazyLoad, which
 * decides when loadData runs. loadData refills newsList and bannerList in place on the main
 * thread, and finishLoadData rebuilds the banner, redraws the list and clears mIsRefreshing.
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
import com.smart.songpan.adapter.section.ZhengwuAdapter;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhengWuFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Column id sent as lmid with each request.
     */
    private int mLmID;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true every touch on the list
     * is consumed.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    /**
     * Stays null unless hasbanner is true, because createHeadView is only called then.
     */
    private BannerView bannerView = null;
    private ZhengwuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Banner entries from the response; bannerView.build receives this list, and the banner
     * callbacks cast its entries to BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Shared by reference with ZhengwuAdapter, so clearing and refilling it in place is enough for
     * the adapter to see new data.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private boolean islazyload = true;
    /**
     * Decides whether the header is built and whether the request asks for banners, sent as 1 or
     * 0.
     */
    private boolean hasbanner = true;

    public static ZhengWuFragment newInstance(int lmid,boolean islazyload,int switchtag) {
        ZhengWuFragment fragment = new ZhengWuFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        // Only switchtag 1 turns the banner on; any other value, 0 included, leaves it off.
        fragment.setHasbanner(switchtag == 1);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ZhengwuAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        // The wrapper must be set before createHeadView adds the header to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner){//只有需要加载栏目banner的栏目才需要实例他
            createHeadView();
        }
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // isPrepared comes from the base class; setting it tells lazyLoad that the views now
        // exist.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Static accessors give nested classes and anonymous callbacks the fragment's private state;
     * the lists are returned live, as raw List.
     */
    public static BannerView getBannerView(ZhengWuFragment fragment) {
        return fragment.bannerView;
    }

    public static List getBannerList(ZhengWuFragment fragment) {
        return fragment.bannerList;
    }

    public static boolean isRefreshing(ZhengWuFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it was given, so a caller can set and test in one expression.
     */
    public static boolean setRefreshing(ZhengWuFragment fragment, boolean isRefreshing) {
        fragment.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch while a refresh runs, so the list can't be scrolled or
                // tapped until finishLoadData clears the flag.
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView(){
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_,20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is screen width times 9/16, multiplied first so integer division loses little: a
        // 720-pixel-wide screen gives 6480 / 16 = 405.
        LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lpr);
        // Null entities are skipped and any other entity is cast to BannerInfo, so bannerList must
        // hold only BannerInfo objects.
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                if (entity != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                // A new item view is made for each entity from the banner's own context, then
                // filled from that entity.
                NewsBannerItemView itemView = new NewsBannerItemView(
                        getBannerView(ZhengWuFragment.this).getContext(),
                        R.layout.widget_banner_item
                );
                BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) entity;
                itemView.attachEntity(info);
                return itemView;
            }
        });
        // Built here with the still-empty list; finishLoadData builds it again once the response
        // has filled bannerList.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        // Guarded because bannerView is null when the column has no banner.
        if(hasbanner){
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    //网络请求
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String key = new StringBuilder(time).toString();
        RequestSigner.sign(key, map, "apitoken", "time", time);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        // Banners are requested only when the header exists.
        map.put("hasbanner", hasbanner ? 1 : 0);

        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList result = (LmInforList) o;
                            // Only status 1 touches the lists; any other status or a null result
                            // keeps the current contents.
                            if (result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    // Both lists are cleared before refilling so a refresh
                                    // replaces rather than appends, and null sub-lists leave them
                                    // empty. bannerList is filled even when hasbanner is false,
                                    // but no banner view is then built from it.
                                    getNewsList(ZhengWuFragment.this).clear();
                                    if(result.getData().getLmlist() != null) {
                                        getNewsList(ZhengWuFragment.this).addAll(result.getData().getLmlist());
                                    }
                                    getBannerList(ZhengWuFragment.this).clear();
                                    if(result.getData().getBanner() != null){
                                        getBannerList(ZhengWuFragment.this).addAll(result.getData().getBanner());
                                    }
                                } else {
                                    getNewsList(ZhengWuFragment.this).clear();
                                    getBannerList(ZhengWuFragment.this).clear();
                                }
                            }
                        }
                        hideProgressBar();
                        // Both this handler and the error handler end here, so the spinner and the
                        // touch block are released even when the request fails.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing to do on completion, because the success handler has already
                    // finished the load.
                    @Override
                    public void run() throws Exception {

                    }
                });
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
        // mProgress can be null after unbind, so both progress methods check it first.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void lazyLoad(){
        // Lazy mode loads only when the view exists and the page is visible. The first such call
        // loads, sets isInit and clears isPrepared. After finishCreateView sets isPrepared again,
        // isInit is still true, so the call only rebuilds the banner and redraws through
        // finishLoadData.
        if(islazyload){
            if (this.isPrepared && this.isUserVisible) {
                if (!isInit){
                    showProgressBar();
                    loadData();
                    isPrepared = false;
                    isInit = true;
                    return;
                }
                finishLoadData();
                return;
            }
        }else{
            // Eager mode loads on every call, visible or not, and never takes the redraw-only
            // path.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
            return;
        }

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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public static List getNewsList(ZhengWuFragment fragment) {
        return fragment.newsList;
    }

    /**
     * Returns -1 for any string that isn't a base-10 int, null included, because Integer.parseInt
     * throws NumberFormatException for both: "12" gives 12 and "abc" gives -1, so a literal "-1"
     * looks the same as a failure.
     */
    public int parseInt(String s){
        int nextTag = -1;
        try{
            nextTag = Integer.parseInt(s);
        }catch (NumberFormatException e){}
        return nextTag;
    }

    /**
     * Static counterpart of the anonymous item-click handler; it casts each element of the raw
     * list from getNewsList to LmData.
     */
    static class SubColumnClick implements BaseRecyclerViewAdapter.OnItemClickListener {
        public final ZhengWuFragment fragment;

        public SubColumnClick(ZhengWuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData)ZhengWuFragment.getNewsList(fragment).get(position));
        }
    }

    /**
     * Static counterpart of the anonymous refresh listener: it sets the refreshing flag, which
     * blocks touches, and then reloads.
     */
    static class Refresh implements SwipeRefreshLayout.OnRefreshListener {
        public final ZhengWuFragment fragment;

        public Refresh(ZhengWuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            ZhengWuFragment.setRefreshing(fragment, true);
            fragment.loadData();
        }
    }
}
