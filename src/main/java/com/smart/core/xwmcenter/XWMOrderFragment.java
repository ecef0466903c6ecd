/*
 * Shows the list of orders fetched from the XWM API in a pull-to-refresh RecyclerView, and opens
 * an order's detail screen when a row is tapped. finishCreateView wires the adapters and the
 * scroll, touch and refresh listeners, then marks the view prepared and calls loadIfReady, which
 * decides whether to fetch now. loadData signs the request and replaces newsList on a good answer.
 * Success and error both end in finishLoadData, which stops the spinners and clears the refreshing
 * flag. mIsRefreshing is shared by the refresh listener, the touch blocker and finishLoadData.
 */
package com.smart.core.xwmcenter;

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

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMOrderFragment extends RxLazyFragment{
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;		//滚动的进度条

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean islazyload = true;
    private boolean isInit = false;
    /**
     * Set by a pull to refresh and cleared in finishLoadData; while it is true, the touch listener
     * swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;								//上拉加载view
    private XWMOrderAdapter mAdapter = null;									//适配器
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;		//添加下载view到适配器中
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null; 	//加载更多逻辑

    /**
     * The same list object is given to the adapter and read by the click handler; loadData clears
     * and refills it in place.
     */
    private List<XWMOrderList.XWMOrder> newsList = new ArrayList<>();

    public XWMOrderFragment() {
    }


    /**
     * Sets the multi flag on the base fragment and chooses lazy loading; with islazyload false,
     * loadIfReady fetches on every call.
     */
    public static XWMOrderFragment newInstance(boolean islazyload){
        XWMOrderFragment mFragment = new XWMOrderFragment();
        mFragment.setMulti(true);
        mFragment.setIslazyload(islazyload);
        return mFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The click handler indexes newsList with the adapter position, so the list and the
        // adapter must hold the same items in the same order.
        mAdapter = new XWMOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {

                Intent intent = new Intent();
                intent.setClass(getContext (), XWMOrderInfoActivity.class);
                // Passes the tapped order's id to the detail screen, with 0 as the second extra.
                intent.putExtra ("send_int", ((XWMOrderList.XWMOrder)newsList.get(position)).getId ());
                intent.putExtra ("send_int_string", 0);
                getContext ().startActivity (intent);
            }
        });

        // Wraps the order adapter so a footer can be added; it must exist before
        // createLoadMoreView runs, because that method adds the footer to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The whole list comes in one answer, so there is no next page: the footer is shown
                // and hidden again at once.
                loadMoreView.setVisibility(View.VISIBLE);
                finishLoadMore();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll ();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the list takes no touches until the answer or the error
                // arrives.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the load-more listener's counter once a refresh has started.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // isPrepared is inherited; setting it before loadIfReady lets a lazy fragment that is
        // already visible load at once.
        isPrepared = true;

        loadIfReady ();
    }
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a refresh is under way.
                return mIsRefreshing;
            }
        });
    }
    private void createLoadMoreView(){
        // Inflated with the RecyclerView as parent for its layout params but not attached to it;
        // it is then added as a footer and hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView (loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void finishLoadMore() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData(){
        if(mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if the wrapper holds none, so every finished load leaves the footer
        // present.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView (loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets the list take touches again.
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar(){
        // The null check guards against calls made after the binding's unbind has set the view
        // fields to null.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();

        HashMap<String,Object> map = new HashMap<> ();
        // The same tempDate is the input to the StringBuilder and the "time" value; sid goes into the map only
        // after it is computed.
        String sid = RequestSigner.signRequest(new StringBuilder(tempDate), map, "apitoken", "time", tempDate);
        map.put ("sid", sid);

        // Runs the request on the io scheduler, delivers the result on the main thread and ties
        // the subscription to the fragment lifecycle.
        RetrofitHelper.getXWMAPI().getneedservicelist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o != null) {
                                    XWMOrderList infos = (XWMOrderList) o;
                                    // Only status 1 with non-null data replaces the list; any
                                    // other answer keeps the old items but still finishes the load
                                    // below.
                                    if (infos.getStatus () == 1) {
                                        if (infos.getData () != null) {
                                            newsList.clear ();
                                            newsList.addAll (infos.getData ());
                                        }

                                    }
                                }
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error ends the load the same way as a success, so the
                                // spinners stop and touches are enabled again.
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

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void showProgressBar(){
        if(mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void loadIfReady() {
        // Non-lazy fragments load on every call; lazy ones load once, when prepared, visible and
        // not yet initialised. Example: islazyload true, isPrepared true and isVisible false loads
        // nothing; the same call with isVisible true loads and sets isInit.
        if ((islazyload && isPrepared && isVisible && !isInit) || !islazyload) {
            showProgressBar();
            loadData();
            // Clearing isPrepared after the load means the else branch runs only after
            // finishCreateView has set it again.
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }
}
