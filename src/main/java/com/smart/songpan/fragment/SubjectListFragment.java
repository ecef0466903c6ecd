/*
 * Shows a pull-to-refresh list of subject topics from getspeciallist, optionally under an image
 * banner. finishCreateView wires the RecyclerView to a SubjectListAdapter wrapped in a
 * HeaderFooterViewAdapter, adds the banner header and a hidden footer, then calls lazyLoad.
 * lazyLoad, a swipe refresh and a scroll to the end all lead to loadData. Its callbacks refill
 * newsList in place and call finishLoadData, which stops the spinners, hides the footer and
 * redraws. newsList is shared by reference with the adapter, so it is cleared and refilled rather
 * than replaced.
 */
package com.smart.songpan.fragment;

import android.graphics.Color;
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
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.SubjectListAdapter;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectListFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first load; with lazy loading on, it keeps later lazyLoad
     * calls from loading again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData. While it is true, the touch listener
     * consumes touches, so the list cannot be scrolled during a refresh.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row made in createLoadMoreView; it is null until then, which finishLoadData checks
     * before touching it.
     */
    private View loadMoreView = null;
    private SubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Banner items; the banner's click and item-view callbacks cast each one to
     * BannerInfoList.BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list handed to SubjectListAdapter; loadData only clears and refills it, so the
     * adapter's reference stays valid.
     */
    private List<SubjectContent.Subject> newsList = new ArrayList<SubjectContent.Subject>();
    private View headView = null;
    private BannerView bannerView = null;

    /**
     * When true, lazyLoad waits until the view exists and is visible, then loads once; when false,
     * every lazyLoad call loads.
     */
    private boolean islazyload = true;
    /**
     * Decides whether finishCreateView adds the banner header; bannerView only exists when this
     * was true at that point, and finishLoadData relies on that.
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
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        mAdapter = new SubjectListAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Looks up the tapped topic in newsList by position and opens it through NewsUtil
                // with its id and title.
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(),"SubjectFragment", newsList.get(position).getTitle(),1);
            }

        });
        // The wrapper, not mAdapter, is set on the RecyclerView, so header and footer rows appear
        // and all redraws go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Both helpers add views to mHeaderFooterViewAdapter, so they must run after it has been
        // created.
        if(hasbanner) createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer starts hidden in createLoadMoreView; it shows while the list (the
                // server sends every topic at once) loads again, and finishLoadData hides it.
                loadMoreView.setVisibility(View.VISIBLE);
                loadData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);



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
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag, on success or on error.
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null) {//避免空指针
                    // resetCurrentCount is called so the load-more listener starts over after the
                    // refresh.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }

        });

        // viewCreated comes from RxLazyFragment. Setting it before lazyLoad lets a lazy fragment
        // that is already visible load now, or re-render data it already holds.
        viewCreated = true;
        lazyLoad();

    }

    private void createHeadView() {
        // Inflated with the RecyclerView as parent but not attached, so the header gets matching
        // layout params; the adapter attaches it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,mRecyclerView,false);

        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is the screen width times 9/16 in integer math; for example, a 1080-pixel-wide
        // screen gives 9720 / 16 = 607 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);

        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // Null items are ignored and the rest are cast to BannerInfo, so bannerList must
                // hold only BannerInfo objects.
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
        // First build from the current bannerList; finishLoadData builds again after each load.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Added and then hidden, so it keeps its footer slot but takes no space until onLoadMore
        // shows it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Only hasbanner == 1 turns the banner on; 0 or any other value turns it off.
     */
    public static SubjectListFragment newInstance(boolean islazyload,int hasbanner) {
        SubjectListFragment cnf = new SubjectListFragment();
        cnf.setMulti(false);
        cnf.setIslazyload(islazyload);
        if(hasbanner==1) {
            cnf.setHasbanner(true);
        }else{
            cnf.setHasbanner(false);
        }
        return cnf;
    }

    /**
     * Needs finishCreateView to have run, since it uses mHeaderFooterViewAdapter and, when
     * hasbanner is true, bannerView.
     */
    public void finishLoadData() {
        if(hasbanner) {
            bannerView.build(bannerList);
        }
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // If the footer list has become empty, the load-more view is added back so the footer slot
        // exists before it is hidden again.
        int foot_count=mHeaderFooterViewAdapter.getFooterViews().size();
        if(foot_count==0 && loadMoreView!=null) mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        if(loadMoreView!=null) loadMoreView.setVisibility(View.GONE);
        // Notifying the wrapper redraws the header, the topic rows and the footer together after
        // newsList has changed.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets touches reach the list again.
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

        // One timestamp is sent as time and also goes into the token, so both values match within
        // a request.
        String stime= DateUtil.getTempDate();
        HashMap<String, Object> mParms = new HashMap<>();
        String apitoken= new StringBuilder().append(stime).append(MyApplication.getInstance().getApitoken()).toString();
        // apitoken is the MD5 of the timestamp followed by the application's api token; for
        // example, time T and token K give md5 of T then K.
        mParms.put("apitoken", StringUtil.md5(apitoken));
        mParms.put("time", stime);

        // bindToLifecycle ties the request to the fragment's lifecycle. The network call runs on
        // the io scheduler and the callbacks run on the main thread, where newsList and the
        // adapter are used.
        RetrofitHelper.getLminfolistAPI().getspeciallist(mParms)
                .compose(this.<SubjectContent>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectContent>() {
                    @Override
                    public void accept(SubjectContent result) throws Exception {

                        // Only status 1 changes newsList: data replaces it and null data clears
                        // it. Any other status, or a null result, keeps the old topics.
                        if (result != null && result.getStatus()==1) {
                            if(result.getData()!= null){
                                newsList.clear();
                                if(result.getData() != null) {
                                    newsList.addAll(result.getData());
                                }
                            }else{
                                newsList.clear();
                            }
                        }
                        hideProgressBar();
                        // finishLoadData runs here and in the error callback below, so spinners
                        // and the refresh state end on success and on failure alike.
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
     * With lazy loading, it loads only when the view is created, visible and not yet initialized.
     * If all three hold but a load already happened, it just re-renders the held data through
     * finishLoadData. Without lazy loading, it loads on every call.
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
        // Resetting viewCreated makes later calls return early until finishCreateView sets it
        // again after the view is rebuilt. Because isInit stays true, that call then takes the
        // re-render path.
        viewCreated = false;
        isInit = true;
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
