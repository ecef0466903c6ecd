/*
 * Shows a pull-to-refresh list that loads pages from initUrl() one after another, with an optional
 * head view above the rows. reLoadDate resets to page 1, cancels requests in flight and calls
 * load, which builds the URL and fetches it with the subclass's callback. onResponse_ and onError_
 * handle an answer: they clear the loading flag and the refresh spinner, then either append rows
 * and move to the next page, or stop paging when a page comes back empty. The scroll listener asks
 * for the next page once the last row is on screen.
 */
package com.smart.fragment.sub;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.smart.common.OkHttpClientManager;
import com.smart.core.tools.ToastHelper;
import com.smart.model.Result;
import com.smart.songpan.R;
import com.smartlib.fragment.SmartFragment;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' list: pull to refresh, the next page at the end, an optional head view.
 * Asks initUrl() with lmid and page (and type = lmidStr when set) for a Result of T.
 */
public abstract class RefreshListFragment<T> extends SmartFragment {
	private int lmid;
	private String lmidStr;
	/**
	 * Whether more pages may follow; reLoadDate sets it, and an empty page clears it.
	 */
	private boolean isLoadMore = true;
	private boolean loadEnable = true;
	/**
	 * Blocks a second request while one is pending; load sets it and either handler clears it.
	 */
	private boolean isLoading;
	/**
	 * The page to ask for next. It becomes 2 only after the first non-empty page, so scrolling
	 * starts paging only once something has loaded.
	 */
	private int page = 1;
	private final List<T> mListData = new ArrayList<T>();
	private SwipeRefreshLayout mRefreshLayout;
	private ListView mListView;
	private BaseAdapter mAdapter;

	public void setLmid(int lmid) {
		this.lmid = lmid;
	}

	public int getLmid() {
		return lmid;
	}

	public void setLmidStr(String lmidStr) {
		this.lmidStr = lmidStr;
	}

	public void setIsLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
	}

	public List<T> getListData() {
		return mListData;
	}

	public SwipeRefreshLayout getRefrshLayout() {
		return mRefreshLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) mRootView = inflater.inflate(R.layout.refresh_list_layout, null);
		// Wires the views only once, so returning with the kept root view does not add the head
		// view or the listeners a second time.
		if (mListView == null) {
			mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
			mListView = (ListView) mRootView.findViewById(R.id.refresh_listview);
			View head = initHeadView();
			if (head != null) mListView.addHeaderView(head);
			mAdapter = initAdapter();
			mListView.setAdapter(mAdapter);
			mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					reLoadDate();
				}
			});
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// ListView positions count the head view. With one head, a tap at position 3
					// is row 2 of mListData, and a tap on the head itself gives -1, which is
					// ignored.
					int real = position - mListView.getHeaderViewsCount();
					if (real >= 0 && real < mListData.size()) listItemClick(parent, mListData.get(real), real);
				}
			});
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					// Fires when the last visible row reaches the total; for example, first 8,
					// visible 5 and total 13 loads the next page.
					if (isLoadMore && loadEnable && page > 1 && !isLoading && total > 0 && first + visible >= total) load();
				}
			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void startGetData() {
		reLoadDate();
	}

	/** From the first page again, with the head's data. */
	public void reLoadDate() {
		page = 1;
		isLoadMore = true;
		// Cancelling first stops a late answer for an older page from being added after the list
		// restarts.
		OkHttpClientManager.cancelTag(this);
		loadHeadData();
		load();
	}

	private void load() {
		isLoading = true;
		String url = initUrl();
		// Joins the paging parameters with ? or &, depending on whether the URL already has a
		// query. For example, a URL ending ?a=1 with lmid 5 and page 2 becomes ?a=1&lmid=5&page=2,
		// plus &type= when lmidStr is set.
		url += (url.contains("?") ? "&" : "?") + "lmid=" + lmid + "&page=" + page + (lmidStr == null ? "" : "&type=" + lmidStr);
		OkHttpClientManager.getAsyn(url, initResultCallBack(), this);
	}

	public void onError_(Request request, Exception e) {
		isLoading = false;
		mRefreshLayout.setRefreshing(false);
		ToastHelper.showToastShort(R.string.netword_error);
	}

	public void onResponse_(Result<T> response) {
		isLoading = false;
		mRefreshLayout.setRefreshing(false);
		if (response == null || response.getStatus() != 1) {
			ToastHelper.showToastShort(R.string.data_error);
			return;
		}
		// A first page replaces the list, so a refresh does not duplicate rows.
		if (page == 1) mListData.clear();
		if (response.getList() != null && !response.getList().isEmpty()) {
			mListData.addAll(response.getList());
			page++;
		} else {
			isLoadMore = false;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		OkHttpClientManager.cancelTag(this);
		super.onDestroy();
	}

	protected abstract BaseAdapter initAdapter();

	protected abstract String initUrl();

	protected abstract OkHttpClientManager.ResultCallback<Result<T>> initResultCallBack();

	protected View initHeadView() {
		return null;
	}

	protected void loadHeadData() {
	}

	protected void listItemClick(T item, int realPosition) {
	}

	/**
	 * By default passes the call on to the two-argument form, so a subclass can override whichever
	 * one it needs.
	 */
	protected void listItemClick(AdapterView<?> adapterView, T item, int realPosition) {
		listItemClick(item, realPosition);
	}
}
