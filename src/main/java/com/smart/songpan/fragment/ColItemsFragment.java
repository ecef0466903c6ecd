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
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The items of one column in a single list (活动, 轮影, 直播, 专题): loaded from news/getlminfolist; a
 * tap marks the item read and opens it. Arguments: "send_int" the column id, "send_boolean" lazy
 * loading (a page of a pager), "send_int_string" whether the column shows its banner (1) or not (0).
 */
public abstract class ColItemsFragment extends RxLazyFragment {

    protected RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;
    private BaseRecyclerViewAdapter mAdapter;

    protected int mLmID = 0;
    private boolean islazyload = true;
    private int hasbanner = 0;
    private boolean isInit = false;
    protected final List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /** The adapter that shows the items. */
    protected abstract BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list);

    static <T extends ColItemsFragment> T withArgs(T fragment, int lmid, boolean isLazyLoad, int hasbanner) {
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
        mAdapter = createAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        tryLoadData();
    }

    @Override
    public void tryLoadData() {
        if (!islazyload || viewCreated && userVisible && !isInit) {
            showProgressBar();
            loadData();
            isInit = true;
        }
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.sign(a_2.a(time), params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        params.put("hasbanner", hasbanner);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        if (result.getStatus() == 1 && result.getData() != null && result.getData().getItems() != null) {
                            newsList.clear();
                            newsList.addAll(NewsUtil.isRead(result.getData().getItems()));
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }

    public void finishLoadData() {
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }
}
