/*
 * Shows a home feed of news items beneath three header views (an image banner, a yearly feature
 * image and a paged grid of modules) and a load-more footer, with a HeaderFooterViewAdapter
 * wrapped around NewsLinerAdapter. finishCreateView builds the adapters, headers and listeners,
 * then tryLoad starts loadData once the view exists and is visible. loadData sends two requests
 * whose results refill bannerList, girdlist and newsList and show or hide the year image.
 * Scrolling to the end calls loadMoreNews, which pages on from the last item's id within the
 * partition kept in mprivate. finishLoadData and finishLoadMoreData end each round by notifying
 * the outer adapter and hiding the spinner.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cloudnewyear.CloudNewYearIndexActivity;
import com.smart.core.cloudnewyear.IndexYearInfo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.adapter.section.NewsLinerAdapter;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.banner.GirdBannerItemView;
import com.smart.songpan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePageFragment extends RxLazyFragment  {
    @BindView(R.id.recycle)
     public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
     public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
     public SwipeRefreshLayout mRefreshLayout;
    /**
     * Partition taken from the first partition of the latest index response; its id is sent as
     * lmid in every load-more request.
     */
    private IndexInfo.Partition mprivate;
    private IndexYearInfo.IndexYearData mIndexYearData;
    /**
     * A load-more page with fewer than 8 items is treated as the last page, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE=8;
    private View yearView=null;
    private ImageView year_header;
    private int preCount=0;
    /**
     * Becomes true after the first load, so later tryLoad calls only finish the UI and do not
     * reload.
     */
    private boolean isInit=false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener returns it
     * to block scrolling meanwhile.
     */
    private boolean mIsRefreshing=false;

    private View headView=null;
    private BannerView bannerView=null;
    private View  centerView=null;
    private BannerGirdView centerbannerView=null;
    private NewsLinerAdapter mAdapter=null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener =null;
    /**
     * Backing list for bannerView, cleared and refilled in place so the same instance is rebuilt.
     */
    private List<Object> bannerList=new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList=new ArrayList<>();
    /**
     * Each element is a List of up to four ColInfo items, one page of the center grid banner.
     */
    private List<Object> girdlist=new ArrayList<>();


    public static HomePageFragment newInstance() {
        HomePageFragment homePageFragment = new HomePageFragment();
        // The base class receives setMulti(false) before the fragment is returned.
        homePageFragment.setMulti(false);
        return homePageFragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
    }
    @Override
    public void finishCreateView(Bundle state) {
        // The order matters: mAdapter must exist before the wrapper takes it, and the wrapper must
        // be set before createHeadView and createLoadMoreView add views to it.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A tapped item is recorded only once, and only a successful DBHelper insert marks
                // it read and redraws its row; the content opens either way.
                if(!newsList.get(position).isReaded()){
                    boolean isadd= DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if(isadd){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,position);
                    }
                }
                NewsUtil.showNewsContent(HomePageFragment.this.getActivity(),newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // The footer is made visible after the request starts; finishLoadMoreData or the error
        // path hides it again.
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
                // The flag is set before loadData so touches stay blocked until finishLoadData
                // clears it; the listener's count is reset so paging restarts for the fresh list.
                mIsRefreshing=true;
                loadData();
                if(mLoadMoreOnScrollListener!=null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Set last, so tryLoad sees a fully built view.
        isViewCreated=true;
        tryLoad();
    }

    // Swallows touch events on the list while a refresh is running.
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Headers are added in the order banner, year image, center grid, which is the order they
        // appear above the news rows.
        headView   =  inflater.inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView  = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_,20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height is 9/16 of the screen width; for example, 1080 px gives 1080*9/16 =
        // 607 px.
        LinearLayout.LayoutParams bannerLayout             = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext())* 9 / 16);
        bannerLayout.setMargins(0,0,0,20);
        bannerView.setLayoutParams(bannerLayout);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object bean)
            {
                if(bean!=null){
                    NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo)bean);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object bean) {
                BannerInfoList.BannerInfo galleryInfo = (BannerInfoList.BannerInfo) bean;
                NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                view.attachEntity(galleryInfo);
                return view;
            }
        });
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
        yearView   =  inflater.inflate(R.layout.layout_head_year, mRecyclerView, false);
        year_header= (ImageView) yearView.findViewById(R.id.year_header);
        // The year image spans the screen width less two 8 dp margins. With a 1080 px screen and 8
        // dp at 24 px, w16 = 1032, and the height is 1032/16*9 = 64*9 = 576, because the division
        // truncates first.
        int  s8  =DisplayUtil.dip2px(getContext(),8.0F);
        int  w16=(DisplayUtil.getScreenWidth(getContext())-(s8*2));
        LinearLayout.LayoutParams yearlaout=(LinearLayout.LayoutParams)year_header.getLayoutParams();
        yearlaout.width=w16;
        yearlaout.height=w16/16*9;
        yearlaout.setMargins(s8,0,s8,0);
        year_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until year data has loaded; a signed-in user opens the feature
                // with its id under send_int, and anyone else is sent to login.
                if(mIndexYearData!=null){
                    Intent intent=new Intent();
                    if(MyApplication.getInstance().getCurrentUser()!=null){
                        intent.setClass(getContext(), CloudNewYearIndexActivity.class);
                        intent.putExtra("send_int",mIndexYearData.getId());
                    } else{
                        intent.setClass(getContext(), UserLoginActivity.class);
                    }
                    getContext().startActivity(intent);
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(yearView);
        centerView   =  inflater.inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView  = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_gray,20);
        // The grid banner height is 3/10 of the screen width; 1080 px gives 324 px.
        LinearLayout.LayoutParams centerbannerLayout             = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext())* 3 / 10);
        centerbannerView.setLayoutParams(centerbannerLayout);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object bean) {
                // Each bean is one page from girdlist, so it is cast to a list of at most four
                // modules.
                List<ColInfoList.ColInfo> gridInfo = (List<ColInfoList.ColInfo>) bean;
                GirdBannerItemView view = new GirdBannerItemView(centerbannerView.getContext(),R.layout.gird_gallery_item);
                view.attachEntity(gridInfo);
                return view;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    // Splits the module list into pages of four items for the grid banner.
    private void CheckeList(List<ColInfoList.ColInfo> objects) {
        girdlist.clear();
        // Pages are counted by ceiling division; 10 modules gives 10/4+1 = 3 pages of 4, 4 and 2.
        int count=objects.size()%4==0?objects.size()/4:objects.size()/4+1;
        for(int i=0;i<count;i++){
            List<ColInfoList.ColInfo> gla=new ArrayList<>();
            if(i*4<objects.size()) gla.add(objects.get(i*4));
            if(i*4+1<objects.size()) gla.add(objects.get(i*4+1));
            if(i*4+2<objects.size()) gla.add(objects.get(i*4+2));
            if(i*4+3<objects.size()) gla.add(objects.get(i*4+3));
            girdlist.add(gla);
        }
        centerbannerView.build(girdlist);
        // Four or fewer modules fit on one page, so the page dots are hidden.
        if(objects.size()<5) centerbannerView.setPointsResGone();
    }

    private void createLoadMoreView() {
        // The footer stays attached but hidden until a scroll to the end shows it; finishLoadData
        // re-attaches it if a short page removed it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Two independent requests are sent. Only the index request ends the load round, and the
        // year request only changes year_header.
        String timestamp= DateUtil.getTempDate();
        HashMap<String,Object> treemap=new HashMap<>();
        // The timestamp and the key names apitoken and time are passed to RequestSigner.sign along
        // with treemap; the year request below builds those two keys by hand.
        RequestSigner.sign(new StringBuilder(timestamp),treemap,"apitoken","time",timestamp);
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The network call runs
        // on the io scheduler, and results are handled on the main thread because they touch
        // views. The base URL can be overridden through a system property.
        RetrofitHelper.getIndexAPI(System.getProperty("cms.base.url", "http://api.cms.example:8201/v1_1/")).getinexList(treemap).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            IndexInfo indexInfo=(IndexInfo)o;
                            if(indexInfo.getStatus()==1){
                                if(indexInfo.getData()!=null){
                                    // Each section is replaced only when the response has a
                                    // non-empty one; a missing or empty section leaves the
                                    // previous content shown.
                                    if(indexInfo.getData().getBanner()!=null&&indexInfo.getData().getBanner().size()>0){
                                        bannerList.clear();
                                        bannerList.addAll(indexInfo.getData().getBanner());
                                        bannerView.build(bannerList);
                                    }
                                    if(indexInfo.getData().getModuler()!=null&&indexInfo.getData().getModuler().size()>0){
                                       CheckeList(indexInfo.getData().getModuler());
                                    }
                                    // Only the first partition feeds the list. Its items replace
                                    // newsList after passing through NewsUtil.isRead, and the
                                    // partition is kept for paging.
                                    if(indexInfo.getData().getPartitions()!=null&&indexInfo.getData().getPartitions().size()>0
                                            &&indexInfo.getData().getPartitions().get(0)!=null&&indexInfo.getData().getPartitions().get(0).getPartition()!=null
                                            &&indexInfo.getData().getPartitions().get(0).getPartition().getItems()!=null&&indexInfo.getData().getPartitions().get(0).getPartition().getItems().size()>0){
                                        newsList.clear();
                                        newsList.addAll(NewsUtil.isRead(indexInfo.getData().getPartitions().get(0).getPartition().getItems()));
                                        mprivate=indexInfo.getData().getPartitions().get(0).getPartition();
                                    }
                                }
                            }
                        }
                        // This runs for any response, including null or a status other than 1, so
                        // the spinner and refresh indicator always stop; the error handler does
                        // the same.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errormessage=throwable.getMessage();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        String year_timestamp= DateUtil.getTempDate();
        HashMap<String,Object> treemap_year=new HashMap<>();
        // Here apitoken is the MD5 of the timestamp followed by the application's api token.
        treemap_year.put("apitoken"  , StringUtil.md5(new StringBuilder(year_timestamp).append(MyApplication.getInstance().getApitoken()).toString()));
        treemap_year.put("time",year_timestamp);
        RetrofitHelper.getNewYearAPI().getnewyear(treemap_year).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            IndexYearInfo indexYearInfo=(IndexYearInfo)o;
                            // The image stays visible only when the status is 1, data is present
                            // and isopen is 1; every other outcome hides it.
                            if(indexYearInfo.getStatus()==1&&indexYearInfo.getData()!=null){
                                mIndexYearData=indexYearInfo.getData();
                                year_header.setVisibility(View.VISIBLE);
                                if(year_header!=null&&indexYearInfo.getData().getIsopen()==1){
                                    // With no picture URL the default image is set as the
                                    // background instead of loading through Glide.
                                    if(mIndexYearData.getBasepicurl()!=null&&mIndexYearData.getBasepicurl().length()>0){
                                        ImageLoader.applyCacheAndPlaceholder(GlideApp.with(HomePageFragment.this.getContext())
                                                .load(mIndexYearData.getBasepicurl())
                                                .centerCrop(), DiskCacheStrategy
                                                .ALL, R.mipmap.defaut640_240).into(year_header);
                                    }else{
                                        year_header.setBackgroundResource(R.mipmap.defaut640_360);
                                    }
                                }else{
                                    year_header.setVisibility(View.GONE);
                                }
                            }else{
                                year_header.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed year request hides the image, so the header takes no space.
                        year_header.setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    public void loadMoreNews(){
        // With an empty list no request is sent, since there is no last id to page from.
        if(newsList.size()>0){
            showProgressBar();
            String timestamp= DateUtil.getTempDate();
            HashMap<String,Object> treemap=new HashMap<>();
            RequestSigner.sign(new StringBuilder(timestamp),treemap, "apitoken", "time",timestamp);
            // The cursor is the partition id plus the id of the last loaded item, so each page
            // continues after what is already shown.
            treemap.put("lmid", mprivate.getId());
            treemap.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getIndexAPI(System.getProperty("cms.base.url", "http://api.cms.example:8201/v1_1/")).getindexinfomore(treemap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                NewsInfoList nNewsInfo=(NewsInfoList)o;
                                if(nNewsInfo.getStatus()==1){
                                    // No data, or fewer items than PAGE_SIZE, means the end of the
                                    // list; the footer is removed, although items from a short
                                    // page are still appended.
                                    if(nNewsInfo.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else{
                                        if(nNewsInfo.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(nNewsInfo.getData()));
                                    }
                                }
                            }
                            // The outer adapter must be notified, because items are added to
                            // newsList directly.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion action also runs after a successful page, so footer
                            // and spinner are always hidden at the end.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    /**
     * Ends a full load or refresh: stops the refresh indicator, re-adds a footer removed by an
     * earlier last page, redraws all rows and re-enables touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A refresh resets the list, so paging must be possible again even if the old list had
        // reached its end.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing=false;
    }

    public void finishLoadMoreData() {
        // Redraws after a page; the footer is hidden but stays attached unless it was removed as
        // the last page.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

   @Override
   public void showProgressBar() {
       // The null checks cover calls that arrive after the bound views have been cleared.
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
    public void tryLoad() {
        // The first time the view is created and visible, data is loaded and isViewCreated is
        // cleared, so further visibility changes do nothing. A view recreated after that initial
        // load only refreshes the UI from the lists already held.
        if(isViewCreated&&isUiVisible&&!isInit){
            showProgressBar();
            loadData();
            isViewCreated=false;
            isInit=true;
        }else if(isViewCreated&&isUiVisible&&isInit){
            finishLoadData();
        }
    }
}
