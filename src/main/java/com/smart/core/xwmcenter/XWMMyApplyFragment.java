/*
 * Shows a refreshable, paged list of order entries. loadData fetches the first page and replaces
 * newsList, while loadMoreData appends the next page keyed by the last entry's id; both redraw
 * through the header/footer wrapper adapter. The swipe listener, scroll listener and lazyLoad all
 * lead into these two fetches. mIsRefreshing is shared with the touch listener and blocks list
 * touches until finishLoadData clears it. The footer row shows while a page loads and is removed
 * once a short page arrives.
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

public class XWMMyApplyFragment extends RxLazyFragment{
	@BindView(R.id.recycle)
	public RecyclerView mRecyclerView;
	@BindView(R.id.circle_progress)
	public CircleProgressView mProgress;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;
	/**
	 * Expected full page length; a load-more response with fewer entries, for example 5 of 8, is
	 * treated as the last page and the footer is removed.
	 */
	private static final int PAGE_SIZE = 8;

	private int preCount = 0;
	/**
	 * Set once the first lazy load has run, so lazyLoad fetches only once and later visible calls
	 * just redraw.
	 */
	private boolean isInit = false;
	/**
	 * True from the start of a pull-to-refresh until finishLoadData; while true the touch listener
	 * consumes list touches.
	 */
	private boolean mIsRefreshing = false;
	/**
	 * Footer row shown while a next page is loading; createLoadMoreView creates it and
	 * finishLoadData can re-add it.
	 */
	private View loadMoreView = null;

	private XWMmyOrderAdapter mAdapter = null;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
	/**
	 * Backing list shared with mAdapter; loadData replaces its contents, loadMoreData appends to
	 * it, and item clicks index into it.
	 */
	private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();
	/**
	 * When false, lazyLoad fetches as soon as it is called instead of waiting for the fragment to
	 * be visible.
	 */
	private boolean islazyload = true;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_col_news;
	}

	@Override
	public void finishCreateView(Bundle state) {
		mRecyclerView.setHasFixedSize(true);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
				Intent intent = new Intent();
				intent.setClass(getContext(), XWMOrderInfoActivity.class);
				// Opens the detail screen for the tapped entry by its id; the other two extras are
				// fixed values.
				intent.putExtra("send_int",  newsList.get(position).getId());
				intent.putExtra("send_int_string", 1);
				intent.putExtra("type", 0);
				getContext().startActivity(intent);
			}
		});
		// The item adapter is wrapped so a footer row can be added, and the RecyclerView is given
		// the wrapper, so redraws go through mHeaderFooterViewAdapter.
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
		// Must run after the wrapper exists, since it adds the footer to it.
		createLoadMoreView();
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
			@Override
			public void onLoadMore() {
				// 加载更多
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
				// Set before loading so list touches stay blocked until finishLoadData resets it.
				mIsRefreshing = true;
				// 刷新
				loadData();
				if (mLoadMoreOnScrollListener != null) {
					// Resets the scroll listener's count so load-more tracking starts over for the
					// fresh first page.
					mLoadMoreOnScrollListener.resetCurrentCount();
				}
			}
		});
		// Marks the view ready so lazyLoad's check can pass, then tries lazyLoad right away.
		isCreateViewFinished = true;
		lazyLoad();
	}
	// 刷新时拦截列表的触摸事件
	private void SetRecycleNoScroll(){
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so the list ignores touches while a refresh
				// is running.
				return mIsRefreshing;
			}
		});
	}
	private void createLoadMoreView() {
		// Inflated with the list as parent for layout params but not attached; the wrapper adapter
		// shows it, and it starts hidden.
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
	}


	/**
	 * Creates the fragment with setMulti(true) and the given lazy-load choice; pass false to fetch
	 * as soon as lazyLoad is called.
	 */
	public static XWMMyApplyFragment newInstance(boolean islazyload) {
		XWMMyApplyFragment fragment = new XWMMyApplyFragment();
		fragment.setMulti(true);
		fragment.setIslazyload(islazyload);
		return fragment;
	}


	public void loadMoreData() {
		// With an empty list there is no last id to page from, so nothing is requested.
		if(newsList.size()>0){
			showProgressBar();
			String tempDate = DateUtil.getTempDate();
			HashMap<String, Object> map = new HashMap<>();
			// The sid value is produced from the timestamp and the map while the map is still
			// empty, then stored in that same map.
			map.put("sid", RequestSigner.signRequest(new StringBuilder(tempDate),map,"apitoken","time",tempDate));
			// Pages by the id of the last entry already in the list.
			map.put("lid", newsList.get(newsList.size()-1).getId());
			RetrofitHelper.getXWMAPI().getmyservicemore(map)
					.compose(XWMMyApplyFragment.this.<Object>bindToLifecycle())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) throws Exception {
							if(o != null){
								XWMmyOrderList popularNewsList = (XWMmyOrderList)o;
								// Only status 1 counts as success; other statuses leave the list
								// unchanged.
								if(popularNewsList.getStatus()==1){
									if(popularNewsList.getData()==null){
										loadMoreView.setVisibility(View.GONE);
										mHeaderFooterViewAdapter.removeFootView();
									}else{
										// A short page ends paging: 8 entries keep the footer, 3
										// are appended but the footer is hidden and removed until
										// finishLoadData re-adds it.
										if(popularNewsList.getData().size()<PAGE_SIZE){
											loadMoreView.setVisibility(View.GONE);
											mHeaderFooterViewAdapter.removeFootView();
										}
										newsList.addAll(popularNewsList.getData());
									}
								}

							}
							// Runs on every success path, including null or non-1 status, to
							// redraw and hide the progress view.
							finishLoadMoreData();
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// On failure the list is left as is and not redrawn.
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
	 * Redraws the whole list through the wrapper adapter.
	 */
	public void SetStyle() {
		mHeaderFooterViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadData() {
		String tempDate = DateUtil.getTempDate();
		HashMap<String, Object> map = new HashMap<>();
		// Signed the same way as loadMoreData but with no id, so the first page is requested.
		map.put("sid", RequestSigner.signRequest(new StringBuilder(tempDate),map,"apitoken","time",tempDate));
		RetrofitHelper.getXWMAPI().getmyservice(map)
				.compose(XWMMyApplyFragment.this.<Object>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						if(o != null){
							XWMmyOrderList popularNewsList = (XWMmyOrderList)o;
							if(popularNewsList.getStatus()==1){
								// The old list is cleared only when new data arrives; a failed or
								// empty response keeps what is shown.
								if(popularNewsList.getData()!=null){
									newsList.clear();
									newsList.addAll(popularNewsList.getData());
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
						// Called on both success and error, so the refresh spinner and touch block
						// are released either way.
						finishLoadData();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {

					}
				});

	}

	public void finishLoadData(){
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}
		// Restores the footer removed after a short load-more page, so paging can show it again
		// after a refresh.
		if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
			if (loadMoreView != null) {
				mHeaderFooterViewAdapter.addFooterView(loadMoreView);
			}
		}
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		hideProgressBar();
		// Cleared last, re-enabling list touches.
		mIsRefreshing = false;

	}

	public void finishLoadMoreData(){
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	@Override
	public void hideProgressBar() {
		// Null-checked because unbind clears the bound view.
		if (mProgress != null) {
			mProgress.setVisibility(View.GONE);
			mProgress.stopSpinning();
		}
	}

	@Override
	public void showProgressBar() {
		if (mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
			mProgress.spin();
		}
	}

	public boolean islazyload() {
		return islazyload;
	}

	public void setIslazyload(boolean islazyload) {
		this.islazyload = islazyload;
	}

	@Override
	public void lazyLoad() {
		// Without lazy loading this fetches on every call; with it, only on the first call after
		// the view is created while the fragment is user-visible. isCreateViewFinished is then
		// cleared so the same view does not trigger another fetch.
		if (!islazyload || (isCreateViewFinished && isUserVisible && !isInit)) {
			// 加载数据，默认只加载一次
			showProgressBar();
			loadData();
			isCreateViewFinished = false;
			isInit = true;
		} else if (isCreateViewFinished && isUserVisible && isInit ) {
			finishLoadData();
		}
	}

}
