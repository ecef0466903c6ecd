/*
 * Shows a three-column grid of sub-columns for one column id, optionally topped by a banner
 * carousel, plus a header image that opens an admin user's column. finishCreateView builds the
 * adapter chain and the headers, then calls lazyLoad, which decides whether loadData runs.
 * loadData sends two independent requests: one refills newsList and bannerList and ends in
 * finishLoadData on success or error, while the other shows, fills or hides the header image.
 * mIsRefreshing is set on pull-to-refresh and cleared in finishLoadData, and while it is set the
 * grid swallows touches.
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
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.XWMAdminUser;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.XiangZhenGridViewAdapter;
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

public class XiangZhengFragment extends RxLazyFragment {
    /**
     * Column id sent as lmid in both requests; it is set through newInstance before the fragment
     * is shown.
     */
    private int mLmID;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    /**
     * Filled only when the second request returns status 1 with data, so until then the header
     * image click does nothing.
     */
    private XWMAdminUser.AdminUser xwmAdminUser;
    private ImageView xwm_img;
    private View xwmView = null;  //显示乡王名的VIEW布局
    private int preCount=0;//当前记录条数
    private static final int PAGE_SIZE=8;
    /**
     * Set once the first load has started, so lazyLoad does not fetch again when the page only
     * becomes visible again.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private XiangZhenGridViewAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Refilled in place by loadData and handed to bannerView.build on each finish, so the carousel
     * always reads this same list.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> newsList =new ArrayList<LmInforList.LmData>();
    /**
     * When false, lazyLoad skips its view, visibility and init checks and loads at once.
     */
    private boolean islazyload=true;
    /**
     * Decides both whether the banner header is created and the hasbanner value sent to the
     * server; when false, bannerView stays null, which is why finishLoadData checks this flag
     * before building.
     */
    private boolean hasbanner=true;
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);


        // The adapter reads newsList directly, so clearing and refilling that list and then
        // notifying the wrapper is enough to redraw the grid.
        mAdapter = new XiangZhenGridViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(XiangZhengFragment.this.getActivity(), newsList.get(position));
            }
        });
        // The item adapter is wrapped so headers sit above the grid; after loads the wrapper, not
        // mAdapter, is the one notified.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);



        // The banner header is added before the image header, so it shows first.
        if (hasbanner) {
            createHeadView();
        }
        xwmView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_xwmimg, mRecyclerView, false);  //开启乡王名
        xwm_img=xwmView.findViewById(R.id.xwm_header);

        int xwmimgwidth=DisplayUtil.dip2px(getContext(),8);
        // Image width is the screen width minus an 8dp margin on each side; e.g. 1080px at density
        // 3 gives 8dp = 24px, so ntWidth = 1080 - 48 = 1032.
        final int ntWidth = DisplayUtil.getScreenWidth(getContext()) - (xwmimgwidth*2);
        LinearLayout.LayoutParams linearLayoutParams =(LinearLayout.LayoutParams)  xwm_img.getLayoutParams();
        linearLayoutParams.width=ntWidth;
        // Height is 3/8 of the width, with integer division first: 1032 / 8 = 129, times 3 =
        // 387px.
        linearLayoutParams.height=(ntWidth/8)*3;
        linearLayoutParams.setMargins(xwmimgwidth, xwmimgwidth, xwmimgwidth, xwmimgwidth);

        xwm_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The admin user is null until the second request succeeds, so early taps are
                // ignored.
                if(getXwmAdminUser(XiangZhengFragment.this)!=null) {
                    NewsUtil.GoTypeinforActivity(getContext(), getXwmAdminUser(XiangZhengFragment.this).getId(), "FragmentColNews", getXwmAdminUser(XiangZhengFragment.this).getName(), 0);
                }
            }
        });



        mHeaderFooterViewAdapter.addHeaderView(xwmView);//开启乡王名
        // Touches are blocked while a refresh runs; see SetRecycleNoScroll.
        SetRecycleNoScroll();


        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the touch listener starts swallowing input; finishLoadData
                // clears it.
                mIsRefreshing = true;
               loadData();

            }
        });
        // Must be set before lazyLoad, which only loads in lazy mode once the view exists.
        isViewCreated=true;
        lazyLoad();//懒加载，但是不是注解，靠代码取决是否懒加载
    }

    public static XiangZhengFragment newInstance(int lmid,boolean islazyload,int hasbanner)
    {
        XiangZhengFragment xiangZhengFragment=new XiangZhengFragment();
        xiangZhengFragment.setmLmID(lmid);
        xiangZhengFragment.setMulti(true);
        xiangZhengFragment.setIslazyload(islazyload);
        // Only the value 1 turns the banner on; any other number turns it off.
        xiangZhengFragment.setHasbanner(hasbanner==1?true:false);
        return xiangZhengFragment;
    }

    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    /**
     * 加载数据完毕
     */
    public void finishLoadData() {
        if (hasbanner) {//普通新闻列表 加banner
            // Rebuilds the carousel from the freshly filled bannerList; skipped when no banner
            // view was created.
            bannerView.build(bannerList);
        }


        // Stops the pull-to-refresh spinner only if one is showing, which also covers the first
        // load started by lazyLoad.
        if(null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }


    public boolean isHasbanner() {
        return hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        //获取小类栏目新闻列表
        String str = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String rawAuthorization = new StringBuilder(str).toString();
        // The same timestamp string is used both as the raw value to sign and as the time value
        // stored in the map.
        RequestSigner.addSignature(rawAuthorization, map, "apitoken", "time", str);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        map.put("hasbanner", hasbanner ? 1 : 0);


        RetrofitHelper
                .getLminfolistAPI()
                .getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object lmInforList) throws Exception {
                        if (lmInforList != null) {
                            // Only status 1 touches the lists; any other status leaves the
                            // previous items in place but still finishes below.
                            if (((LmInforList) lmInforList).getStatus()==1) {
                                if (((LmInforList) lmInforList).getData()!=null) {
                                    // Lists are cleared before adding, so a refresh replaces the
                                    // items instead of appending to them.
                                    newsList.clear();
                                    if(((LmInforList) lmInforList).getData().getLmlist()!=null)
                                    {newsList.addAll(((LmInforList) lmInforList).getData().getLmlist());}

                                    bannerList.clear();
                                    if(((LmInforList) lmInforList).getData().getBanner()!=null) {
                                        bannerList.addAll(((LmInforList) lmInforList).getData().getBanner());
                                    }
                                }else{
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
                       // The error path also finishes, so the progress bar and refresh spinner
                       // stop and touches are unblocked after a failed request.
                       hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        
        // This second request runs independently of the first; neither waits for the other, and it
        // has no effect on finishLoadData.
        String str2 = DateUtil.getTempDate();
        HashMap<String, Object> map2 = new HashMap<>();
        RequestSigner.addSignature(new StringBuilder(str2), map2, "apitoken", "time", str2);
        map2.put("lmid", mLmID);
        // The session id is added only when a user is logged in.
        if (MyApplication.getInstance().getCurrentUser()!=null)
        {
            SessionParamHelper.addSessionId(map2, "sid");
        }

        RetrofitHelper
                .getLminfolistAPI()
                .spgetmessage(map2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if(object!=null) {
                            // A status other than 1 or missing data hides the header image instead
                            // of leaving stale content.
                            if(((XWMAdminUser)object).getStatus()==1 && ((XWMAdminUser)object).getData()!=null) {
                                getXwmImg(XiangZhengFragment.this).setVisibility(View.VISIBLE);
                                setXwmAdminUser(XiangZhengFragment.this, ((XWMAdminUser)object).getData());
                                // A null or empty image URL falls back to the default background
                                // instead of starting a Glide load.
                                if(getXwmAdminUser(XiangZhengFragment.this).getImg() != null&& getXwmAdminUser(XiangZhengFragment.this).getImg().length()>0) {
                                    ImageLoader.load(GlideApp.with(getContext())
                                                    .load(getXwmAdminUser(XiangZhengFragment.this).getImg())
                                                    .centerCrop(),

                                            DiskCacheStrategy.ALL, R.mipmap.defaut640_240)

                                            .into(getXwmImg(XiangZhengFragment.this));
                                }else{
                                    getXwmImg(XiangZhengFragment.this).setBackgroundResource(R.mipmap.defaut640_240);
                                }

                            }else
                            {
                                getXwmImg(XiangZhengFragment.this).setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the header image is hidden, matching the non-success case
                        // above.
                        getXwmImg(XiangZhengFragment.this).setVisibility(View.GONE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int lmID) {
        this.mLmID = lmID;
    }

    @Override
    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


    @Override
    public void lazyLoad() {
        // Trace: first visible call with the view created and isInit false skips the block and
        // loads; a later call with isInit true returns early, and it re-renders existing data
        // without fetching only when the view was created again while visible.
        if (islazyload) {
            if (!isViewCreated || !isVisibleToUser || isInit) {
                if (isViewCreated && isVisibleToUser && isInit) {
                    finishLoadData();
                }

                return;
            }
        }
        showProgressBar();
        loadData();
        // Cleared after loading so that only a fresh finishCreateView can set it again and trigger
        // the re-render branch above.
        isViewCreated = false;
        isInit = true;
    }

    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
              // Returning true consumes the touch, so scrolling and item taps are blocked while
              // mIsRefreshing is set.
              return mIsRefreshing;
            }
        });
    }
    private void createHeadView()
    {
        headView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        //设置轮播点
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // Banner height is 9/16 of the screen width; e.g. 1080 * 9 = 9720, / 16 = 607px after
        // integer division.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(linearLayoutParams);

        // delayTime(5) sets the carousel's auto-advance delay.
        bannerView
                .delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (null != entity) {
                            NewsUtil.showBannerContent(XiangZhengFragment.this.getActivity(), (BannerInfoList.BannerInfo) entity);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object object) {
                        BannerInfoList.BannerInfo bannerInfoDTO = (BannerInfoList.BannerInfo) object;

                        NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        newsBannerItemView.attachEntity(bannerInfoDTO);

                        return newsBannerItemView;
                    }
                });
        // Built now with whatever bannerList holds, usually nothing; finishLoadData builds it
        // again after each load.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Static accessors let the anonymous listeners and other callers reach these private fields
     * through a fragment reference.
     */
    public static List getBannerList(XiangZhengFragment fragment) {
        return fragment.bannerList;
    }

    public static ImageView getXwmImg(XiangZhengFragment fragment) {
        return fragment.xwm_img;
    }

    public static XWMAdminUser.AdminUser getXwmAdminUser(XiangZhengFragment fragment) {
        return fragment.xwmAdminUser;
    }

    /**
     * Returns the value it stored so the call can be used inline.
     */
    public static XWMAdminUser.AdminUser setXwmAdminUser(XiangZhengFragment fragment, XWMAdminUser.AdminUser adminUser) {
        fragment.xwmAdminUser = adminUser;
        return adminUser;
    }

    public static boolean isRefreshing(XiangZhengFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setIsRefreshing(XiangZhengFragment fragment, boolean isRefreshing) {
        fragment.mIsRefreshing = isRefreshing;
        return isRefreshing;
    }

    public static BannerView getBannerView(XiangZhengFragment fragment) {
        return fragment.bannerView;
    }

    public static List getNewsList(XiangZhengFragment fragment) {
        return fragment.newsList;
    }
}
