/*
 * Shows a paged list of order entries fetched from the XWM API, with pull-to-refresh and more
 * items loaded as the user scrolls. finishCreateView wraps the adapter in a
 * HeaderFooterViewAdapter that holds the load-more footer, attaches the scroll and refresh
 * listeners, and then calls loadDataIfNeeded. loadData replaces newsList with the first page, and
 * loadMoreData appends the next page, keyed by the id of the last item held. Both requests run on
 * an io thread and handle their replies on the main thread, ending in finishLoadData or
 * finishLoadMoreData. mIsRefreshing is set by the refresh listener and cleared by finishLoadData;
 * while it is set, touches on the list are swallowed.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cloudnewyear.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMMyServiceFragment extends RxLazyFragment {

    /**
     * A load-more reply with fewer items than this is treated as the last page, and the footer is
     * removed. For example, a reply of 5 items ends paging, while a reply of 8 keeps the footer.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;//刷新控件
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;//列表控件
   @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;//进度条控件
    private int preCount = 0;
    /**
     * Set after the first fetch from loadDataIfNeeded. While it is true and lazy loading is on, a
     * recreated view only runs finishLoadData and does not fetch again.
     */
    private boolean isInit=false;//确保每一步都对fragment初始化只做一次
    /**
     * Read by the touch listener from SetRecycleNoScroll. It is set true in onRefresh and reset
     * only in finishLoadData.
     */
    private boolean mIsRefreshing=false;//刷新控件:是否处于刷新状态
    /**
     * Inflated once and kept, so finishLoadData can add it back as the footer after a short last
     * page removed it.
     */
    private View loadMoreView=null;//加载提示view，快到列表底部时提示
    private XWMmyOrderAdapter mAdapter=null;//列表adapter
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;//列表adapter
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener=null;//加载更多的滚动监听器
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();//列表数据源
    /**
     * When false, loadDataIfNeeded fetches on every call, whatever the visibility or init state.
     */
    private boolean islazyload=true;//懒加载标示，是否需要懒加载，默认true


    /**
     * The order of steps matters. The adapter must exist before the wrapper takes it, and
     * createLoadMoreView needs the wrapper. isViewCreated is set last, so the lazy-load check only
     * passes once everything is wired.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //跳转到详情页
                final Intent intent = new Intent();
                intent.setClass(getContext(), XWMOrderInfoActivity.class);
                //添加要传递的参数
                intent.putExtra("send_int",((XWMOrderDetail.OrderDetail) getNewsList(XWMMyServiceFragment.this).get(position)).getId());
                intent.putExtra("send_int_string",2);
                intent.putExtra("type",1);
                getContext().startActivity(intent);
            }
        });

        //给recycleview增加头部和脚部
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        // The RecyclerView gets the wrapper rather than mAdapter, so the footer row is laid out
        // after the list items.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //创建脚部
        createLoadMoreView();
        //滚动监听加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //加载更多
                loadMoreData();
                // The footer is shown once the request starts, and the request callbacks hide it
                // again.
                getLoadMoreView(XWMMyServiceFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();// 设置recyclerview的状态，滑动前判断，避免刷新错乱

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//滑动特效颜色
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before loadData, so touches stay blocked for the whole
                // request until finishLoadData clears it.
                setRefreshing(XWMMyServiceFragment.this,true);
                loadData();
                if (getLoadMoreOnScrollListener(XWMMyServiceFragment.this)!=null)
                    getLoadMoreOnScrollListener(XWMMyServiceFragment.this).resetCurrentCount();
            }
        });

        //放到最后
        isViewCreated = true;
        //懒加载
        loadDataIfNeeded();
    }

    /**
     * Static accessors that let the anonymous listeners and callbacks reach this fragment's fields
     * through an explicit instance.
     */
    public static View getLoadMoreView(XWMMyServiceFragment xwmNewsNewestFargment) {
        return xwmNewsNewestFargment.loadMoreView;
    }
    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(XWMMyServiceFragment xwmNewsNewestFargment) {
        return xwmNewsNewestFargment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(XWMMyServiceFragment xwmNewsNewestFargment) {
        return xwmNewsNewestFargment.mIsRefreshing;
    }

    /**
     * Only stores the flag, and returns the value it was given.
     */
    public static boolean setRefreshing(XWMMyServiceFragment xwmNewsNewestFargment,boolean isrefresh) {
        xwmNewsNewestFargment.mIsRefreshing = isrefresh;
        return isrefresh;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(XWMMyServiceFragment xwmNewsNewestFargment) {
        return xwmNewsNewestFargment.mLoadMoreOnScrollListener;
    }

    /**
     * Returning true from onTouch consumes the event, so the list gets no scroll or tap while a
     * refresh is replacing its data. Returning false leaves normal handling in place.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefreshing(XWMMyServiceFragment.this))
                    return true;
                else
                    return false;

            }
        });
    }

    private void createLoadMoreView() {
        // The list is passed as parent only for layout params, and attachToRoot is false because
        // the wrapper adds the view as a footer row. It stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Both flags are set on the new instance before it is attached, so loadDataIfNeeded sees the
     * lazy-load choice on its first call.
     */
    public static XWMMyServiceFragment newInstance(boolean islazyload) {
        XWMMyServiceFragment xwmNewsFragment = new XWMMyServiceFragment();
        xwmNewsFragment.setMulti(true);
        xwmNewsFragment.setIslazyload(islazyload);  // 设置懒加载
        return xwmNewsFragment;
    }

    public static List getNewsList(XWMMyServiceFragment xwmNewsNewestFargment) {
        return xwmNewsNewestFargment.newsList;
    }

    public void loadMoreData()//加载更多
    {
        // Needs at least one item, because "lid" is the last item's id. With an empty list, no
        // request is sent.
        if (newsList.size() > 0) {
            //进度条样式
            showProgressBar();
            final String tempDate = DateUtil.getTempDate();
            //参数列表参数，包括sid，lid
            final HashMap<String,Object> keyvalue = new HashMap<String, Object>();
            // The signature is computed first, and only then are "sid" and "lid" put into the map.
            final String sign = RequestSigner.signRequest(new StringBuilder(tempDate),keyvalue, "apitoken", "time", tempDate);
            keyvalue.put("sid",sign);   //token验证需要使用的参数
            keyvalue.put("lid", newsList.get(newsList.size() - 1).getId());
            //结合rxjava使用，在子线程发起请求，在主线程处理结果数据
            RetrofitHelper.getXWMAPI().getvolservicemore(keyvalue).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   //处理结果数据
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           XWMmyOrderList newslist = (XWMmyOrderList)
                                                   object;
                                           // A status other than 1, or a null reply, leaves the
                                           // list unchanged, but finishLoadMoreData still runs.
                                           if (newslist.getStatus() == 1) {
                                               // Status 1 with null data means there are no more
                                               // pages, so the footer is removed. A later
                                               // finishLoadData adds it back.
                                               if (newslist.getData() == null) {
                                                   getLoadMoreView(XWMMyServiceFragment.this).setVisibility(View
                                                           .GONE);
                                                   getHeaderFooterViewAdapter(XWMMyServiceFragment.this).removeFootView();
                                               } else {
                                                   // A short page still has its items appended after
                                                   // the footer is removed. For example, 3 items are
                                                   // added and paging then stops.
                                                   if (newslist.getData().size() < PAGE_SIZE) {
                                                       getLoadMoreView(XWMMyServiceFragment.this).setVisibility(View.GONE);
                                                       getHeaderFooterViewAdapter(XWMMyServiceFragment.this).removeFootView();
                                                   }
                                                   getNewsList(XWMMyServiceFragment.this).addAll(newslist.getData());
                                               }
                                           }
                                       }
                                       //结束刷新
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   //处理异常
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error, the list is untouched and the adapter is not
                                       // notified. Only the footer and spinner are hidden.
                                       getLoadMoreView(XWMMyServiceFragment.this).setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   //请求完成
                                   public void run() throws Exception {
                                       // On normal completion this runs after the success
                                       // callback, so the footer and spinner end up hidden either
                                       // way.
                                       getLoadMoreView(XWMMyServiceFragment.this).setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }
                    );
        }
    }

    public void SetStyle()//配置
    {
        // Redraws through the wrapper, so footer positions are recomputed along with the items.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    //刷新列表数据之后，调用此函数设置页面布局
    public void finishLoadData() {
        //结束刷新动画
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // Stops the swipe animation only if it is running.
            mRefreshLayout.setRefreshing(false);
        }
        //如果没有脚部，则设置脚部
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            // Puts back the footer that a last page removed, so scroll loading can resume after a
            // refresh.
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        //隐藏进度条
        hideProgressBar();
        //重置刷新状态
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
            // Notifies through the wrapper after items are appended, then hides the footer and
            // spinner.
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        // mProgress becomes null once the view binding is unbound, so the view is touched only
        // while it is bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() //重载，用来实际处理数据更新
    {
        final String tempDate = DateUtil.getTempDate();
        // No "lid" is sent, so the server returns the first page.
        final HashMap<String,Object> keyvalue = new HashMap<String, Object>();
        final String sign = RequestSigner.signRequest(new StringBuilder(tempDate),keyvalue, "apitoken", "time", tempDate);
        keyvalue.put("sid",sign);   //token验证需要使用的参数
        RetrofitHelper.getXWMAPI().getvolservice(keyvalue).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    //处理结果数据
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            XWMmyOrderList newslist = (XWMmyOrderList)
                                    object;
                            //服务器返回的状态为1，表示获取成功
                            if (newslist.getStatus() == 1) {
                                // The list is cleared only when data arrives. An error, another
                                // status or null data keeps the old items on screen.
                                if (newslist.getData() != null) {
                                    getNewsList(XWMMyServiceFragment.this).clear();
                                    getNewsList(XWMMyServiceFragment.this).addAll(newslist.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        // Success and error both end here, so mIsRefreshing is always reset, and
                        // the completion action can stay empty.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    //处理异常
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

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void loadDataIfNeeded()
    {
        // With lazy loading on, a fetch happens only when the view is created, visible and not yet
        // initialised. Example: the first visible call after finishCreateView fetches. A later
        // call with no new view finds isViewCreated false and returns. A recreated view with
        // isInit true only runs finishLoadData.
        if (islazyload && (!isViewCreated || !isVisibleToUser || isInit))
        {
            // 已加载过时只结束刷新状态
            if (isViewCreated && isVisibleToUser && isInit)
            {
                finishLoadData();
            }
            return;
        }
        showProgressBar();//显示进度条
        loadData();       //刷新数据
        // Cleared so that further visibility calls do nothing until finishCreateView sets it
        // again.
        isViewCreated = false;
        isInit=true;      //数据已经成功加载一次
    }
}
