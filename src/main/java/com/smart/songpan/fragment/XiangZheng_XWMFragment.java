/*
 * Shows a column's sub-columns as a three-column grid under a 16:9 header image, fetched from the
 * column-list API for the column id given to newInstance. finishCreateView builds the adapters and
 * the header, then hands control to lazyLoad, which decides whether loadData runs now. loadData
 * refills newsList in place on the main thread, and both its success and error handlers end in
 * finishLoadData, which redraws the grid, loads the header image and clears mIsRefreshing.
 * newsList is shared by reference with the grid adapter, so the adapter sees each refill without
 * being given a new list.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.ImageLoader;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.XiangZhenGridViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiangZheng_XWMFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private int mLmID;
    /**
     * Set once the first load has started; after that lazyLoad only redraws instead of requesting
     * again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while it is true the touch listener
     * swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private ImageView topimgView = null;
    private XiangZhenGridViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Handed to XiangZhenGridViewAdapter by reference; it is only cleared and refilled, never
     * reassigned, so the adapter keeps showing current data.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad loads on every call regardless of visibility.
     */
    private boolean islazyload = true;
    /**
     * URL of the header image; null or empty falls back to the bundled placeholder in
     * finishLoadData.
     */
    private String img = "";

    /**
     * Stores the column id, lazy-load mode and header image URL through setters on the new
     * instance.
     */
    public static XiangZheng_XWMFragment newInstance(int lmid,boolean islazyload,String img) {
        XiangZheng_XWMFragment fragment = new XiangZheng_XWMFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setImg(img);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new XiangZhenGridViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView, which adds the header to it; the
        // RecyclerView is given the wrapper, not the grid adapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so touches on the list stay blocked until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // isPrepared comes from the base class; setting it here tells lazyLoad that the views now
        // exist.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolling and taps on the list are ignored
                // while a refresh runs.
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView(){
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_xwmtop, mRecyclerView, false);
        topimgView = headView.findViewById(R.id.news_head_banner);
        // Height is screen width times 9/16, multiplied before dividing so integer math keeps
        // precision: a 1080-pixel-wide screen gives 9720 / 16 = 607.
        LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        topimgView.setLayoutParams(lpr);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        // mRefreshLayout is nulled by the view binding's unbind, and the spinner is stopped only
        // if a swipe started it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
        // The header image is reloaded on every finishLoadData; ImageLoader.applyOptions receives
        // the request with a full disk cache strategy and the placeholder resource.
        if(img != null && img.length() > 0){
            ImageLoader.applyOptions(
            GlideApp
            .with(this)
            .load(img)
            ,DiskCacheStrategy.ALL
            ,R.mipmap.defaut640_360
            ).into(topimgView);
        }else{
            topimgView.setImageResource(R.mipmap.defaut640_360);
        }
    }

    //网络请求
    @Override
    public void loadData() {
        // The same timestamp is passed to RequestSigner.sign as the key and as the time value, and
        // the map goes to it before lmid, haslist and hasbanner are added.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String key = new StringBuilder(time).toString();
        RequestSigner.sign(key, map, "apitoken", "time", time);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        map.put("hasbanner", 0);

        // The request runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList result = (LmInforList) o;
                            // Only status 1 changes the list; a null result or any other status
                            // keeps the previous items on screen.
                            if (result.getStatus() == 1) {
                                if (result.getData() != null) {
                                    // Cleared before adding so a refresh replaces rather than
                                    // appends; a null lmlist leaves the grid empty.
                                    getNewsList(XiangZheng_XWMFragment.this).clear();
                                    if(result.getData().getLmlist() != null) {
                                        getNewsList(XiangZheng_XWMFragment.this).addAll(result.getData().getLmlist());
                                    }
                                } else {
                                    getNewsList(XiangZheng_XWMFragment.this).clear();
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
        // mProgress can be null after unbind, so both progress methods check it first.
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
    public void lazyLoad(){
        // Lazy mode loads only when the view exists and the page is visible. On the first visible
        // call with isPrepared true and isInit false it loads and clears isPrepared. Later calls
        // do nothing until finishCreateView sets isPrepared again, and then, because isInit stays
        // true, they only redraw through finishLoadData.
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Static accessors let the nested listener classes and anonymous callbacks reach private
     * state; getNewsList returns the live list as a raw List.
     */
    public static List getNewsList(XiangZheng_XWMFragment fragment) {
        return fragment.newsList;
    }

    public static boolean isRefreshing(XiangZheng_XWMFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it was given, so a caller can set and test in one expression.
     */
    public static boolean setRefreshing(XiangZheng_XWMFragment fragment, boolean isRefreshing) {
        fragment.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Static counterpart of the anonymous item-click handler that holds an explicit fragment
     * reference; it casts each element of the raw list from getNewsList to LmData.
     */
    static class SubColumnClick implements BaseRecyclerViewAdapter.OnItemClickListener {
        public final XiangZheng_XWMFragment fragment;

        public SubColumnClick(XiangZheng_XWMFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData)XiangZheng_XWMFragment.getNewsList(fragment).get(position));
        }
    }

    /**
     * Static counterpart of the anonymous refresh listener: it marks the fragment as refreshing,
     * which blocks touches, and then reloads.
     */
    static class Refresh implements SwipeRefreshLayout.OnRefreshListener {
        public final XiangZheng_XWMFragment fragment;

        public Refresh(XiangZheng_XWMFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            XiangZheng_XWMFragment.setRefreshing(fragment, true);
            fragment.loadData();
        }
    }
}
