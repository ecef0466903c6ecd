/*
 * Loads and shows the sub-columns of one column, leaving the list's look to subclasses.
 * finishCreateView reads the arguments, finds the views, has the subclass build its list over
 * cols, wires pull-to-refresh and calls tryLoadData. loadData fetches the sub-columns, fills cols
 * on success and always ends in finishLoadData, which stops both spinners and calls notifyChanged.
 * cols is the one list shared by the subclass's adapter and open.
 */
package com.smart.songpan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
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
 * The sub-columns of one column as tiles (大商城, 单页, 便民): loaded from news/getsublmlist; a tap
 * opens the sub-column's page (NewsUtil.showLMActivity). Arguments: "send_int" the column id,
 * "send_boolean" lazy loading (a page of a pager).
 */
public abstract class SubColsFragment extends RxLazyFragment {

    protected RecyclerView mRecyclerView;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;

    protected int mLmID = 0;
    private boolean islazyload = true;
    private boolean isInit = false;
    /**
     * Final, and only ever cleared and refilled, never replaced, because the subclass's adapter
     * holds this same list.
     */
    protected final List<LmInforList.LmData> cols = new ArrayList<>();

    /** Sets the layout manager and adapter of mRecyclerView over cols. */
    protected abstract void createList();

    /** Shows cols again. */
    protected abstract void notifyChanged();

    /**
     * Generic so each subclass's newInstance gets back its own type, with the column id and lazy
     * flag already in the arguments.
     */
    static <T extends SubColsFragment> T withArgs(T fragment, int lmid, boolean isLazyLoad) {
        Bundle args = new Bundle();
        args.putInt("send_int", lmid);
        args.putBoolean("send_boolean", isLazyLoad);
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
            // Without arguments the column id stays 0 and lazy loading stays on.
            mLmID = args.getInt("send_int", 0);
            islazyload = args.getBoolean("send_boolean", true);
        }
        View root = getView();
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycle);
        mProgress = (CircleProgressView) root.findViewById(R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        // createList comes after the views are found and before the first load, since
        // notifyChanged uses the adapter it builds.
        createList();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        tryLoadData();
    }

    /** Opens the page of the sub-column at position. */
    protected void open(int position) {
        // position indexes cols, the list the adapter shows, so it matches the tapped tile.
        NewsUtil.showLMActivity(getActivity(), cols.get(position));
    }

    @Override
    public void tryLoadData() {
        // && binds before ||. Without lazy loading, every call loads. With it, only the first call
        // after the view exists and the page is visible loads, and isInit then blocks later loads.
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
        // The signing fields go into params first, then the column id, with haslist and hasbanner
        // both 0.
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        // bindToLifecycle ends the request with the fragment's lifecycle, so neither callback runs
        // on a torn-down view. The call runs on an io thread and answers on the main thread.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList result) throws Exception {
                        // A bad status or a missing list leaves cols as it was, but the spinners
                        // still stop.
                        if (result.getStatus() == 1 && result.getData() != null && result.getData().getLmlist() != null) {
                            cols.clear();
                            cols.addAll(result.getData().getLmlist());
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
        notifyChanged();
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
