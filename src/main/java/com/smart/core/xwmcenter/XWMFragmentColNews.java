/*
 * Shows a paged news list for one column (mLmID, optionally narrowed by classid), with an optional
 * banner header and a load-more footer, inside a swipe-to-refresh layout. finishCreateView wires
 * the adapters, header, footer, scroll and refresh listeners, then calls lazyLoadData, which
 * decides whether loadData runs now or waits until the page is visible. loadData replaces newsList
 * and bannerList and ends in finishLoadData. loadMoreData appends the page after the last loaded
 * item and ends in finishLoadMoreData. hasbanner, classid and mLmID must be set through
 * newInstance before the view is created, because header creation and every request read them.
 */
package com.smart.core.xwmcenter;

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

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMFragmentColNews extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Becomes true after the first loadData call, so later lazyLoadData calls with the page
     * visible only re-render instead of fetching again.
     */
    private boolean isInit=false;
    /**
     * True from a swipe refresh until finishLoadData, which runs on both success and error; while
     * true, the touch listener from SetRecycleNoScroll swallows touches.
     */
    private boolean mIsRefreshing=false;
    private View headView=null;
    private BannerView bannerView=null;
    private View loadMoreView=null;
    private XWMNewsLinerAdapter mAdapter=null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener=null;
    /**
     * Typed as Object because BannerView works with plain entities; the banner click and
     * item-create callbacks cast each entry back to NewsInfoList.NewsInfo.
     */
    private List<Object> bannerList=new ArrayList<>();
    /**
     * Changed only in place through clear and addAll, never reassigned, and every change is
     * followed by notifyDataSetChanged on the header/footer adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList=new ArrayList<>();
    private int mLmID;
    private boolean islazyload=true;
    private boolean hasbanner=true;
    /**
     * A load-more page with fewer items than this is taken as the last one; for example, 5 items
     * removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    private  int preCount=0;
    /**
     * -1 means no classid parameter is sent with either request.
     */
    private int classid=-1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new XWMNewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The row is marked read and redrawn only when the database insert reports
                // success; the article opens whether or not it was already read.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(viewHolder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView, because both add
        // their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner) {
            createHeadView();
        }
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The request starts first and the footer is shown afterwards; every result path
                // of loadMoreData hides it again.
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
                mIsRefreshing = true;
                loadData();
                // Resets the listener's count so paging starts over with the list that the refresh
                // replaces.
                if(mLoadMoreOnScrollListener !=null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // lazyLoadData checks this flag, so it must be set before the call below.
        viewCreated = true;
        lazyLoadData();

    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the list cannot scroll; false leaves normal
                // touch handling in place.
                return mIsRefreshing ? true : false;
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);

        // The banner height keeps a 16:9 ratio to the screen width; for example, 1080 * 9 / 16
        // gives 607 after integer division.
        LinearLayout.LayoutParams layoutParams= new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                // Null entries are ignored so a click never casts or opens a missing item.
                if(item!=null) {
                    XWMNewsUtil.showNewsContent(getActivity(), (NewsInfoList
                            .NewsInfo) item);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                NewsInfoList.NewsInfo data=(NewsInfoList.NewsInfo)entity;
                XWMNewsBannerItemView bannerItemView = new XWMNewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                bannerItemView.attachEntity(data);
                return bannerItemView;
            }
        });
        // The first build uses the still-empty list; finishLoadData rebuilds the banner once data
        // arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays hidden until onLoadMore shows it for a running request.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Any hasbanner value other than 1 turns the banner header off.
     */
    public static XWMFragmentColNews newInstance(int lmID,boolean islazyload,int hasbanner){
        XWMFragmentColNews fragmentColNews=new XWMFragmentColNews();
        fragmentColNews.setmLmID(lmID);
        fragmentColNews.setMulti(true);
        fragmentColNews.setIslazyload(islazyload);
        fragmentColNews.setHasbanner((hasbanner==1)?true:false);
        return fragmentColNews;
    }

    public static XWMFragmentColNews newInstance(int lmID,boolean islazyload,int hasbanner,int classid){
        XWMFragmentColNews fragmentColNews=new XWMFragmentColNews();
        fragmentColNews.setmLmID(lmID);
        fragmentColNews.setMulti(true);
        fragmentColNews.setClassid(classid);
        fragmentColNews.setIslazyload(islazyload);
        fragmentColNews.setHasbanner((hasbanner==1)?true:false);
        return fragmentColNews;
    }

    public void loadMoreData(){
        // An empty list sends no request, because the id of the last loaded item is the paging
        // cursor.
        if(newsList.size()>0) {
            showProgressBar();
            String timeStap = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            // The same timeStap value goes to the signer both through the StringBuilder and as the "time"
            // parameter, so it is read only once.
            RequestSigner.sign(new StringBuilder(timeStap), params, "apitoken", "time", timeStap);
            params.put("lmid", mLmID);
            if (classid != -1)
                params.put("classid", classid);
            // The server returns the items that follow this id, so appending keeps the list in
            // order.
            params.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getXWMAPI()
                    .getlminfomore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList newsLists = (NewsInfoList) o;
                                if (newsLists.getStatus() == 1) {
                                    // Null data means there are no more items, so the footer is
                                    // removed; finishLoadData adds it back on the next full load.
                                    if (newsLists.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (newsLists.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(newsLists.getData()));
                                    }
                                }
                            }
                            // Runs for every delivered result, including a null result or a status
                            // other than 1, so the footer and progress are always reset.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended and the adapter is not notified; only
                            // the footer and progress are hidden.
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

    /**
     * Rebinds every row, including the header and the footer, without changing the data.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * The full load expects a different response type than load more: one object holding both the
     * items and the banner entries.
     */
    @Override
    public void loadData() {
        String timeStap = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(new StringBuilder(timeStap), params, "apitoken", "time", timeStap);
        params.put("lmid", mLmID);
        if (classid != -1)
            params.put("classid", classid);
        // The server is told whether banner entries are wanted, as 1 or 0.
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getXWMAPI()
                .getlminfolist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMNewsInforList newsInforList = (XWMNewsInforList) o;
                            // When the status is not 1, the current lists are kept as they are and
                            // only the loading state is finished.
                            if (newsInforList.getStatus() == 1) {
                                if (newsInforList.getData() != null) {
                                    newsList.clear();
                                    if (newsInforList.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(newsInforList.getData().getItems()));
                                    }
                                    bannerList.clear();
                                    if (newsInforList.getData().getBanner() != null)
                                        bannerList.addAll(newsInforList.getData().getBanner());
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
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
                    // Empty because the success and error callbacks already finish the loading
                    // state.
                    @Override
                    public void run() throws Exception {
                    }

                });

    }

    /**
     * Shared ending for a full load and for a lazyLoadData revisit. It rebuilds the banner from
     * bannerList, stops the refresh spinner, and re-adds the footer if paging removed it at the
     * end of the list. It then redraws all rows and clears mIsRefreshing so touch scrolling works
     * again.
     */
    public void finishLoadData() {
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Ends a load-more request on success; the new rows are drawn by a full notifyDataSetChanged.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * For a page that is not lazy, each call loads at once, with no isInit check. A lazy page
     * loads only the first time the view exists and is visible. Once isInit is true, a visible
     * call with a view just re-renders the current data through finishLoadData. Clearing
     * viewCreated after a load means that re-render only happens after finishCreateView sets the
     * flag again.
     */
    @Override
    public void lazyLoadData() {
        if(!islazyload) {
            showProgressBar();
            loadData();
            viewCreated=false;
            isInit=true;
        }else {
            if(viewCreated&&visibleToUser&&!isInit) {
                showProgressBar();
                loadData();
                viewCreated=false;
                isInit=true;
            }else if(viewCreated&&visibleToUser&&isInit){
                finishLoadData();
            }
        }

    }

    @Override
    public void showProgressBar() {
        // mProgress is null before binding and after unbind, so both progress methods do nothing
        // then.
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

    /**
     * Must be called before the view loads data, as newInstance does, to take effect in the
     * requests.
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getClassid(){
        return classid;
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

}
