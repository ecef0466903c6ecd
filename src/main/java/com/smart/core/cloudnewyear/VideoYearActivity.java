/*
 * Lists short videos for one activity id in a two-column grid, with pull-to-refresh and
 * scroll-triggered paging, and links to upload, rules and detail screens. loadData sends two
 * independent requests: the first replaces the shared list mlist and ends in finishLoadData, and
 * the second fills mVideoYearRule, which gates the join and rule buttons. loadMoreData appends the
 * next page using the last item's id as a cursor. A footer view in HeaderFooterViewAdapter shows
 * paging progress and is removed after a short page. finishLoadData re-adds it on the next full
 * load. mIsRefreshing blocks touches on the list while a refresh is running.
 */
package com.smart.core.cloudnewyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.SessionParamHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.songpan.R;
import com.smart.songpan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoYearActivity extends RxBaseActivity {
    /**
     * A load-more response with fewer items than this is treated as the last page. For example, 5
     * items returned means the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private boolean isInit = false;
    private VideoYearListAdapter mAdapter;
    /**
     * Set when pull-to-refresh starts and cleared in finishLoadData. While it is true, the touch
     * listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;
    /**
     * The same list instance is held by the adapter. loadData replaces its contents in place,
     * loadMoreData appends to it, and it is passed whole to Page2Activity.
     */
    private List<ShortVideoinfolist.ShortVideo> mlist = new ArrayList<ShortVideoinfolist.ShortVideo>();
    /**
     * Taken from the Intent and sent as "acid" in every request, then forwarded to the upload and
     * detail screens.
     */
    private String acid="";
    /**
     * Stays null until a rule request succeeds with status 1 and data. A failed request keeps any
     * earlier value.
     */
    private VideoYearRule.VideoYearRuleInfo mVideoYearRule;
    private String title="";

    @BindView(R.id.year_back)
    public ImageView year_back;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.video_join)
    public ImageView video_join;
    @BindView(R.id.video_title)
    public TextView video_title;
    @BindView(R.id.video_rule)
    public TextView video_rule;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_year;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires non-null extras on the launching Intent. Missing keys default to an empty
        // string.
        acid= getIntent().getExtras().getString("send_string", "");
        title=getIntent().getExtras().getString("send_title", "");
        video_title.setText(title);
        year_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter and footer must exist before loadData, because its callbacks call
        // finishLoadData, which uses mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        video_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the rule has not loaded yet, a toast is shown and loadData is called again.
                // That call reloads both the list and the rule.
                if(mVideoYearRule!=null) {
                    Intent intent = new Intent();
                    intent.setClass(VideoYearActivity.this, YearUploadVideoActivity.class);
                    intent.putExtra("send_string", acid);
                    intent.putExtra("send_object",mVideoYearRule);
                    intent.putExtra("send_title",title);
                    startActivity(intent);
                }else{
                    ToastHelper.showToastShort("获取上传参数失败，请稍后重试");
                    loadData();
                }
            }
        });
        video_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideoYearRule!=null) {
                    Intent intent = new Intent();
                    intent.setClass(VideoYearActivity.this, VideoRuleActivity.class);
                    intent.putExtra("send_title", title);
                    // The rule text goes as "send_string", which VideoRuleActivity shows in its
                    // description view.
                    intent.putExtra("send_string", mVideoYearRule.getRule());
                    startActivity(intent);
                }else{
                    ToastHelper.showToastShort("获取规则失败，请稍后重试");
                    loadData();
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VideoYearListAdapter(mRecyclerView
                , mlist
                , new VideoYearListAdapter.MyClickListener() {
            @Override
            public void onShareIconClick(ShortVideoinfolist.ShortVideo animMod) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(VideoYearActivity.this, Page2Activity.class);
                // The whole list goes with the tapped position, so the detail screen receives all
                // loaded videos, not just the one tapped.
                intent.putExtra("send_object",(Serializable)mlist);
                intent.putExtra("send_int_string",position);
                intent.putExtra("send_string",acid);
                intent.putExtra("send_title",title);
                startActivity(intent);
            }
        });
        // The RecyclerView gets the wrapper, not mAdapter, so that a footer can be added. For this
        // reason, data changes are notified through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow creation of mHeaderFooterViewAdapter, because createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();
        SetRecycleNoScroll();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is made visible here and hidden again by finishLoadMoreData or by the
                // error and completion callbacks of loadMoreData.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request starts so the list cannot be scrolled while its contents
                // are about to be replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void finishLoadData() {
        // Runs after both success and error of the list request, so the refresh indicator and
        // spinner always stop.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if loadMoreData removed it after a short last page, so paging can
        // work again after a fresh load.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass events through again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Hides the footer after each page, whether or not the server returned items.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    /**
     * 刷新时禁止 recycleview 触摸滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while
                // mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }

    /**
     * 创建下拉加载更多 view
     */
    private void createLoadMoreView() {
        // The parent is passed for layout params, but attachToRoot is false because the
        // header/footer adapter attaches the view itself.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is only shown when onLoadMore fires.
        loadMoreView.setVisibility(View.GONE);
    }



    /**
     * 执行刷新
     */
    @Override
    public void loadData() {
        //当前时间
        String time = DateUtil.getTempDate();
        final HashMap<String, Object> map = new HashMap();
        // The token is the MD5 of the time string followed by the app's api token. For example,
        // time "T" and token "K" give md5("TK"). The same time is sent as "time", and "sid" is
        // added only for a logged-in user.
        map.put("apitoken", StringUtil.md5(new StringBuilder().append(time).append(MyApplication.getInstance().getApitoken()).toString()));
        map.put("time", time);
        //session
        if (MyApplication.getInstance().getCurrentUser() != null) {
            //登录了
            SessionParamHelper.addSessionId(map, "sid");
        }
        map.put("acid", acid);
        //加载数据
        RetrofitHelper.getNewYearAPI().getacinfolist(map)
                .compose(this.<ShortVideoinfolist>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShortVideoinfolist>() {
                    @Override
                    public void accept(ShortVideoinfolist shortVideoinfolist) throws Exception {
                        // A null response, a status other than 1, or null data leaves mlist
                        // unchanged, but finishLoadData still runs.
                        if (shortVideoinfolist != null) {
                            if (shortVideoinfolist.getStatus() == 1) {
                                //成功
                                if (shortVideoinfolist.getData()!= null) {
                                    //有数据
                                    mlist.clear();
                                    // The list is cleared and refilled rather than reassigned,
                                    // because the adapter keeps a reference to this instance.
                                    mlist.addAll(shortVideoinfolist.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // This second request runs independently of the list request. Its result can arrive in
        // either order and does not call finishLoadData, so the spinner does not wait for it.
        String time1 = DateUtil.getTempDate();
        final HashMap<String, Object> map1 = new HashMap();
        map1.put("apitoken", StringUtil.md5(new StringBuilder().append(time1).append(MyApplication.getInstance().getApitoken()).toString()));
        map1.put("time", time1);
        //session
        if (MyApplication.getInstance().getCurrentUser() != null) {
            //登录了
            SessionParamHelper.addSessionId(map1, "sid");
        }
        map1.put("acid", acid);
        //加载数据
        RetrofitHelper.getNewYearAPI().getindexvideoinfo(map1)
                .compose(this.<VideoYearRule>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoYearRule>() {
                    @Override
                    public void accept(VideoYearRule videoYearRule) throws Exception {
                        if (videoYearRule != null) {
                            // Only a status 1 response with data replaces mVideoYearRule. Errors
                            // are ignored, and the buttons retry on their next click.
                            if (videoYearRule.getStatus() == 1) {
                                //成功
                                if (videoYearRule.getData()!= null) {
                                    //有数据
                                   mVideoYearRule=videoYearRule.getData();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void loadMoreData() {
        // Paging needs a last item to build the "lid" cursor, so an empty list sends no request.
        if ( (mlist.size() > 0)) {
            showProgressBar();
            //当前时间
            String time = DateUtil.getTempDate();
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("apitoken", StringUtil.md5(new StringBuilder().append(time).append(MyApplication.getInstance().getApitoken()).toString()));
            map.put("time", time);
            // The cursor is the id of the last loaded item. For example, if the last id is 57,
            // then "lid" is "57".
            map.put("lid", "" + mlist.get(mlist.size() - 1).getId());
            //session
            if (MyApplication.getInstance().getCurrentUser() != null) {
                //登录了
                SessionParamHelper.addSessionId(map, "sid");
            }
            map.put("acid", acid);
            //加载数据
            RetrofitHelper.getNewYearAPI().getacinfolistmore(map)
                    .compose(this.<ShortVideoinfolist>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShortVideoinfolist>() {
                        @Override
                        public void accept(ShortVideoinfolist shortVideoinfolist) throws Exception {
                            if (shortVideoinfolist != null) {
                                if (shortVideoinfolist.getStatus() == 1) {
                                    //成功
                                    if ((shortVideoinfolist.getData().size()) < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    //有数据
                                    mlist.addAll(shortVideoinfolist.getData());
                                }
                            }
                            // Runs for any response, including a status other than 1, so the
                            // footer and spinner are always hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, only the footer and spinner are hidden. The list is left
                            // unchanged and no notify is sent.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after onNext, so hiding the footer and spinner here repeats
                            // what finishLoadMoreData already did.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });


        }
    }
    /**
     * 显示菊花
     */
    public void showProgressBar() {
        // The null check covers calls made when no progress view is bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * 关闭菊花转圈动画
     */
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
