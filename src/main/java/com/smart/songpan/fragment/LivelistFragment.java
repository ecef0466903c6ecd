/*
 * Shows a two-column grid of sections under a header row of three image buttons for TV, radio and
 * a newspaper page. Each load, on creation and on swipe-to-refresh, sends two separate signed
 * requests that share one timestamp. The live list response is split by ctype into tvlist and
 * radiolist, which the header clicks hand to TvListActivity. The section list response fills
 * newsList behind the grid. Only the second request's callbacks call finishLoadData, which stops
 * the refresh spinner, redraws the list and turns touch back on by clearing mIsRefreshing.
 */
package com.smart.songpan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.RequestSigner;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.activity.TvListActivity;
import com.smart.songpan.activity.TypeinforActivity;
import com.smart.songpan.adapter.section.LiveVodAdapter;
import com.smart.songpan.adapter.section.LivelistFragmentAdapter;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivelistFragment extends RxLazyFragment {

    /**
     * The setMulti(false) flag is handled by RxLazyFragment, not here.
     */
    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;

    }

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;

    /**
     * Set by the swipe listener and cleared only in finishLoadData, so the list stays untouchable
     * until the grid request succeeds or fails, whatever the live request does.
     */
    private boolean mIsRefreshing = false;


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    private LiveVodAdapter mGirdadapter;
    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to the grid adapter. It is cleared and refilled in place so the adapter
     * built in finishCreateView sees new items after notifyDataSetChanged.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * Live items with ctype 11, rebuilt on each successful live response.
     */
    private List<LiveList.Liveinfor> tvlist = new ArrayList<>();
    /**
     * Live items with ctype 12, rebuilt alongside tvlist.
     */
    private List<LiveList.Liveinfor> radiolist = new ArrayList<>();
    private View centerView=null;
    /**
     * Whole last live response; it is only used to split items into tvlist and radiolist.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private ImageView tv, radio, newspaper;
    private RecyclerView centercycle;

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        // Span count 2 gives two grid columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Type 0 opens the section as ListvodFragment and type 1 as FragmentColNews. Any
                // other type makes the click do nothing.
                if (newsList.get(position).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "ListvodFragment", newsList.get(position).getName(), 1);
                } else if (newsList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "FragmentColNews", newsList.get(position).getName(), 1);

                }
            }
        });
        // The grid adapter is wrapped so a header can sit above its items. The RecyclerView holds
        // the wrapper, so redraws go through mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // This must run after the wrapper is created, because createHeadView adds the header to
        // it.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();


        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked for the whole reload.
                mIsRefreshing = true;
                loadData();
            }
        });

        // The first load happens as soon as the view is built, with the circular progress shown
        // instead of the swipe spinner.
        showProgressBar();
        loadData();
        isInit = true;

    }

    // Swallows touch events on the list while a refresh is running.
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

    }

    private void createHeadView() {

        // The RecyclerView is passed as parent for layout params only; the wrapper adapter
        // attaches the view itself.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_top_img_layout, mRecyclerView, false);
        tv = centerView.findViewById(R.id.tv);
        radio = centerView.findViewById(R.id.radio);
        newspaper = centerView.findViewById(R.id.newspaper);

        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a live response has produced at least one ctype 12 item.
                // Radio is sent with type 1 and TV with type 0, both starting at index 0.
                if (radiolist.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(LivelistFragment.this.getActivity(), TvListActivity.class);
                    intent.putExtra("send_int", 0);
                    intent.putExtra("type", 1);
                    // The cast holds because the field is an ArrayList. The field itself is put in
                    // the intent.
                    intent.putExtra("send_object", (Serializable) radiolist);
                    startActivity(intent);
                }
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvlist.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(LivelistFragment.this.getActivity(), TvListActivity.class);
                    intent.putExtra("send_int", 0);
                    intent.putExtra("type", 0);
                    intent.putExtra("send_object", (Serializable) tvlist);
                    startActivity(intent);
                }
            }
        });
        newspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike TV and radio, this opens whether or not any data has loaded, with a fixed
                // fragment type, title and id 165.
                Intent intent = new Intent(LivelistFragment.this.getActivity(), TypeinforActivity.class);
                intent.putExtra("send_fragmenttype", "NewsReadFragment");
                intent.putExtra("send_title", "阅报纸");
                intent.putExtra("send_int", 165);
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    /**
     * Called from both outcomes of the section request, so the spinner, progress view and touch
     * block are always released once that request ends.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void loadData() {
        // One timestamp serves both requests, so each signature matches the time it is sent with.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        // The token is an MD5 of the builder from new StringBuilder(time) with the app api token appended; the
        // same time is sent so both values match.
        StringBuilder sb = new StringBuilder(time);
        sb.append(MyApplication.getInstance().getApitoken());
        String signstring = StringUtil.md5(sb.toString());
        param.put("apitoken", signstring);
        param.put("time", time);
        // bindToLifecycle ends the subscription with the fragment's lifecycle. Work runs on the io
        // scheduler and results arrive on the main thread, where the lists are changed.
        RetrofitHelper.getLiveAPI().getList(param).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            // All three lists are cleared before refilling, so a refresh replaces
                            // the old data instead of appending. For example, ctypes 11, 12, 11, 5
                            // give tvlist two items, radiolist one, and leave the ctype 5 item
                            // only in mlist.
                            if (null != o) {
                                mlist.clear();
                                tvlist.clear();
                                radiolist.clear();
                                LiveList result = (LiveList) o;
                                mlist.addAll(result.getData());
                                for (int i = 0; i < mlist.size(); i++) {
                                    if (mlist.get(i).getCtype() == 11) {
                                        tvlist.add(mlist.get(i));
                                    }
                                    if (mlist.get(i).getCtype() == 12) {
                                        radiolist.add(mlist.get(i));
                                    }
                                }


                            }
                        },
                        throwable -> {
                            // On failure the lists are not touched, so the header buttons keep the
                            // last good data.
                            hideProgressBar();
                        },
                        this::hideProgressBar);

        HashMap<String, Object> param1 = new HashMap<>();
        StringBuilder nsb = new StringBuilder(time);
        // The section request is signed through RequestSigner with the same time, instead of
        // inline as above.
        RequestSigner.sign(nsb, param1, "apitoken", "time", time);
        param1.put("lmid", 1);
        param1.put("haslist", 0);
        param1.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(param1).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                            if (null != o) {
                                LmInforList result = (LmInforList) o;
                                // With any status other than 1 the grid keeps its old items.
                                if (result.getStatus() == 1) {
                                    // Null data and data with a null lmlist both leave the grid
                                    // empty.
                                    if (result.getData() != null) {
                                        newsList.clear();
                                        if (result.getData().getLmlist() != null) {
                                            newsList.addAll(result.getData().getLmlist());

                                        }
                                    } else {
                                        newsList.clear();
                                    }
                                }

                            }
                            // Runs even for a null response, so a refresh never hangs.
                            finishLoadData();
                        },
                        throwable -> {
                            // A load failure is reported, and the grid still redraws with whatever
                            // items it held before.
                            showLoadFail();
                            finishLoadData();
                            hideProgressBar();
                        },
                        this::hideProgressBar);


    }


    @Override
    public void showProgressBar() {
        // The view may be unbound, since unbind nulls this field.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
