package com.smart.songpan.fragment;

import android.arch.core.internal.a_2;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.NewsLinerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频点播: the videos of one video column (the 视听 tab's grid opens its type-0 columns here),
 * newest first; a tap opens the video's page.
 * Arguments: "send_int" the column id, "send_boolean" lazy loading (a page of a pager),
 * "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class ListvodFragment extends RxLazyFragment {
    private int mLmID = 0;
    private boolean islazyload = true;
    private int hasbanner = 0;
    public RecyclerView mRecyclerView;
    public CircleProgressView mProgress;
    public SwipeRefreshLayout mRefreshLayout;
    private NewsLinerAdapter mAdapter;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public static ListvodFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        ListvodFragment fragment = new ListvodFragment();
        Bundle args = new Bundle();
        args.putInt("send_int", lmid);
        args.putBoolean("send_boolean", isLazyLoad);
        args.putInt("send_int_string", hasbanner);
        fragment.setArguments(args);
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            mLmID = args.getInt("send_int", 0);
            islazyload = args.getBoolean("send_boolean", true);
            hasbanner = args.getInt("send_int_string", 0);
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        showProgressBar();
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        RequestSigner.sign(a_2.a(time), param, "apitoken", "time", time);
        param.put("lmid", mLmID);
        param.put("hasbanner", hasbanner);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(param).compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            if (result.getStatus() == 1 && result.getData() != null) {
                                newsList.clear();
                                if (result.getData().getItems() != null) {
                                    newsList.addAll(result.getData().getItems());
                                }
                            }
                            finishLoadData();
                        },
                        throwable -> {
                            showLoadFail();
                            finishLoadData();
                        });
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mAdapter.notifyDataSetChanged();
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
