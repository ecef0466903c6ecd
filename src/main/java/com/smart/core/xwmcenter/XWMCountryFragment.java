/*
 * Builds one column's page: a sideways row of its sub-columns above a child news fragment for the
 * same column. The column id, lazy flag and banner flag arrive through newInstance or setColumn
 * and are copied into the arguments Bundle. finishCreateView reads them back, so they survive
 * recreation, then sets up the row and the child. lazyLoad then fetches the sub-columns once. The
 * reply refills colList and gridList side by side, and finishLoadData shows or hides the row.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.songpan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The county (country-side) page of the XWM centre: the column's sub-columns (its stations) as a
 * row of icons (four to the screen, scrolled sideways), each opened by XWMNewsUtil.showLMActivity,
 * above the column's own news (XWMFragmentColNews). The row stays hidden while the column has no
 * sub-columns.
 */
public class XWMCountryFragment extends RxLazyFragment {
    /**
     * Column sent as lmid in the sub-column request and handed to the child news fragment.
     */
    private int mLmID;
    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * Set when the first fetch starts, so no second request is made even if lazyLoad runs again.
     */
    private boolean isInit = false;

    private RecyclerView mColsView;
    /**
     * colList and gridList are kept index for index: row position n shows gridList item n and
     * opens colList item n when tapped.
     */
    private final List<LmInforList.LmData> colList = new ArrayList<>();
    private final List<HomeGridItem> gridList = new ArrayList<>();
    private XWMhomeGirdAdapter mAdapter;

    /**
     * lmid the column id; islazyload true when it is a page among others; hasbanner 1 shows the
     * column's banner.
     */
    public static XWMCountryFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMCountryFragment fragment = new XWMCountryFragment();
        // Fields are set directly and also copied into the arguments, so a fragment that Android
        // recreates still reads the same column in finishCreateView.
        fragment.setMulti(true);
        fragment.mLmID = lmid;
        fragment.islazyload = islazyload;
        fragment.hasbanner = hasbanner == 1;
        Bundle args = new Bundle();
        args.putInt("lmid", lmid);
        args.putBoolean("islazyload", islazyload);
        args.putBoolean("hasbanner", hasbanner == 1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the same fields as newInstance, but writes them into the arguments only if a Bundle
     * already exists; without one the values live only in this instance.
     */
    void setColumn(int lmid, boolean islazyload, boolean hasbanner) {
        setMulti(true);
        this.mLmID = lmid;
        this.islazyload = islazyload;
        this.hasbanner = hasbanner;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("lmid", lmid);
            args.putBoolean("islazyload", islazyload);
            args.putBoolean("hasbanner", hasbanner);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_xwm_country;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle args = getArguments();
        if (args != null) {
            // Each key falls back to the current field, so a missing key keeps what newInstance or
            // setColumn set.
            mLmID = args.getInt("lmid", mLmID);
            islazyload = args.getBoolean("islazyload", islazyload);
            hasbanner = args.getBoolean("hasbanner", hasbanner);
        }
        mColsView = (RecyclerView) getView().findViewById(R.id.xwm_cols);
        mColsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new XWMhomeGirdAdapter(mColsView, gridList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                XWMNewsUtil.showLMActivity(getActivity(), colList.get(position));
            }
        });
        mColsView.setAdapter(mAdapter);
        // Adds the news child only when its container is empty, so after a recreation the restored
        // child is kept and no second one is stacked on it.
        if (getChildFragmentManager().findFragmentById(R.id.xwm_news) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.xwm_news, XWMFragmentColNews.newInstance(mLmID, false, hasbanner ? 1 : 0)).commit();
        }
        // Marks the views ready; lazyLoad then fetches at once unless the page is lazy and not yet
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (isPrepared && !isInit && (!islazyload || isVisible)) {
            isInit = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.sign(new StringBuilder(time), map, "apitoken", "time", time);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        // Asks for the sub-column list alone, with the item list and banner turned off; the banner
        // is the news child's, which gets hasbanner in finishCreateView.
        map.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null reply, a status other than 1, or a missing data or list leaves
                        // both lists as they were; the row is still refreshed below.
                        LmInforList result = (LmInforList) o;
                        if (result != null && result.getStatus() == 1 && result.getData() != null && result.getData().getLmlist() != null) {
                            colList.clear();
                            gridList.clear();
                            for (LmInforList.LmData col : result.getData().getLmlist()) {
                                colList.add(col);
                                // Each column also becomes a HomeGridItem carrying its image,
                                // name, type, link, id and style for the row adapter.
                                gridList.add(new HomeGridItem(1, col.getImg(), col.getName(), col.getType(), col.getTurnurl(), col.getId(), col.getStyle(), 1));
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the old lists stay and isInit remains true, so this page does
                        // not retry on its own.
                        finishLoadData();
                    }
                });
    }

    private void finishLoadData() {
        // Guarded against a missing view; with no sub-columns the row is GONE and takes no space
        // above the news.
        if (mColsView != null) {
            mColsView.setVisibility(gridList.isEmpty() ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }
}
