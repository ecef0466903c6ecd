/*
 * Searches news by keyword and shows the results in a list. seach stores the trimmed keyword and
 * searches at once only when the view is ready; otherwise finishCreateView searches it after
 * wiring the list. loadData captures the keyword it sends, and each answer is compared with the
 * current keyword, so only the latest search can change the list. newsList is handed to the
 * adapter, and finishLoadData refreshes the adapter, the empty text and the spinner after every
 * outcome.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.NewsLinerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果: the news found for one keyword. MainActivity calls seach(keyword) and then shows this
 * page; a keyword given before the view exists is searched as soon as the view is created. Pulling
 * down searches the same keyword again; a tap opens the item through NewsUtil and marks it read.
 */
public class NewslistFragment extends RxLazyFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private CircleProgressView mProgress;
    private TextView mEmptyView;
    private NewsLinerAdapter mAdapter;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private String keyword = "";
    /**
     * The keyword whose results the list holds now; the error path uses it to decide whether to
     * keep the list.
     */
    private String shownKeyword = "";
    /**
     * True only between finishCreateView and onDestroyView. seach starts a request only then;
     * otherwise the keyword waits for the next finishCreateView.
     */
    private boolean viewReady = false;

    public static NewslistFragment newInstance() {
        NewslistFragment fragment = new NewslistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Searches for keyword (sic: the callers' name). An empty keyword only clears the list.
     */
    public void seach(String keyword) {
        // A null keyword becomes empty and surrounding spaces are dropped, so a keyword of only
        // spaces counts as empty and just clears the list.
        this.keyword = keyword == null ? "" : keyword.trim();
        if (viewReady) {
            showProgressBar();
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newslist;
    }

    @Override
    public void finishCreateView(Bundle state) {
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        mEmptyView = (TextView) root.findViewById(R.id.newslist_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsInfoList.NewsInfo info = newsList.get(position);
                // A row is marked read and redrawn only when it was unread and DBHelper.addNews
                // returns true; the item opens either way.
                if (!info.isReaded() && DBHelper.getInstance().addNews(info.getId())) {
                    info.setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), info);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        viewReady = true;
        if (!TextUtils.isEmpty(keyword)) {
            showProgressBar();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset before the views go, so a later seach only stores its keyword and the next
        // finishCreateView searches it.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // An empty keyword sends no request: the list empties, and the empty text stays hidden
        // because finishLoadData shows it only when there is a keyword.
        if (TextUtils.isEmpty(keyword)) {
            newsList.clear();
            finishLoadData();
            return;
        }
        // Fixed for this request; if seach changes the keyword before the answer arrives, both
        // callbacks drop the answer.
        final String searched = keyword;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(time, params, "apitoken", "time", time);
        params.put("keyword", searched);
        RetrofitHelper.getLminfolistAPI().getsearchlist(params)
                .compose(this.<NewsInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsInfoList>() {
                    @Override
                    public void accept(NewsInfoList result) throws Exception {
                        // an answer to an older keyword is dropped
                        if (!searched.equals(keyword)) {
                            return;
                        }
                        newsList.clear();
                        // A refused status or missing data leaves the list empty, so the empty
                        // text shows; items that are found are added after passing through
                        // NewsUtil.isRead.
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            newsList.addAll(NewsUtil.isRead(result.getData()));
                        }
                        // Set only on success, so a later failed refresh of the same keyword knows
                        // the list still holds that keyword's results.
                        shownKeyword = searched;
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!searched.equals(keyword)) {
                            return;
                        }
                        // A failed refresh of the shown keyword keeps its old results. A failure
                        // for a new keyword clears the list so the old results are not shown under
                        // it: with rain shown, a failed search for snow empties the list and shows
                        // the empty text.
                        if (!searched.equals(shownKeyword)) {
                            newsList.clear();
                        }
                        finishLoadData();
                    }
                });
    }

    private void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mEmptyView != null) {
            // Shown only for a keyword with no results, not for the blank start.
            mEmptyView.setVisibility(newsList.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        }
        hideProgressBar();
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
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
