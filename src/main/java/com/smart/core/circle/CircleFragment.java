/*
 * Shows one zone's circle posts in a paged RecyclerView with pull-to-refresh, likes and a
 * post-upload button. finishCreateView wires the adapter, footer, scroll, refresh and click
 * listeners, whose small classes call back into this fragment, and then starts the first loadData.
 * loadData replaces circleList with the first page, and loadMoreData appends the page after the
 * last loaded id. Each then calls finishLoadData or finishLoadMoreData to redraw through
 * mHeaderFooterViewAdapter. mIsRefreshing is set by the refresh listener and cleared in
 * finishLoadData, and while it is set it blocks touches on the list. Network calls run on the io
 * scheduler, deliver on the main thread and are bound to the fragment's lifecycle.
 */
package com.smart.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.songpan.R;
import com.smart.songpan.activity.UploadImgActivity;
import com.smart.songpan.activity.UploadVodActivity;
import com.smart.songpan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFragment extends RxLazyFragment{
    /**
     * Number of posts per page. A load-more reply shorter than this is taken as the last page and
     * removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Zone id, sent as zoneid in list requests and as send_int to the upload screens. It stays 0
     * until newInstance or setLmid sets it.
     */
    private int lmid=0;
    private int preCount=0;
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs. While it is true, the list's touch
     * listener consumes every touch.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while a further page loads. It is inflated in createLoadMoreView and
     * re-added by finishLoadData after a last page removed it.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener=null;
    /**
     * Backing list for the feed. The same object is handed to CircleAdapter and indexed by
     * CircleItemClickListener, so it is only changed in place with clear and addAll, followed by
     * notifyDataSetChanged on the wrapping adapter.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    private ShareTools myshare;
    /**
     * Sets the zone id before the fragment is attached, because loadData in finishCreateView
     * already sends lmid.
     */
    public static CircleFragment newInstance(int id) {
        CircleFragment fragment = new CircleFragment();
        fragment.setMulti(false);
        fragment.setLmid(id);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        myshare=new ShareTools(getContext());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets circleList and is wrapped by the header/footer adapter. That wrapper is
        // the one set on the RecyclerView and the one notified after loads.
        mAdapter=new CircleAdapter(mRecyclerView,circleList,new CircleAdapterClickListener(this));
        mHeaderFooterViewAdapter=new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // Adding the footer needs mHeaderFooterViewAdapter, so this call must come after the
        // wrapper is built.
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new CircleItemClickListener(this));

        mLoadMoreOnScrollListener = new CircleLoadMoreListener(this, linearLayoutManager);
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
        // The spinner is shown before the first request, and loadData's callbacks hide it again.
        showProgressBar();
        loadData();
        isInit=true;

        //发帖
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting requires a logged-in user. Otherwise only a toast is shown.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    UploadTypeDialog uploadTypeDialog=new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            Intent openTestActivity = new Intent();
                            // Dialog type 1 opens image upload and type 2 opens video upload. Any
                            // other value returns without starting anything.
                            if(type==1){
                                openTestActivity.setClass(CircleFragment.this.getContext(), UploadImgActivity.class);
                            }else if(type==2){
                                openTestActivity.setClass(CircleFragment.this.getContext(), UploadVodActivity.class);
                            }else{
                                return;
                            }
                            // The upload screen receives the zone id, the fixed tag "circle" and a
                            // sub type of 0.
                            openTestActivity.putExtra("send_int", lmid);
                            openTestActivity.putExtra("send_string", "circle");
                            openTestActivity.putExtra("send_int_string", 0);//子类型
                            CircleFragment.this.getContext().startActivity(openTestActivity);

                        }
                    },true);
                    uploadTypeDialog.show(CircleFragment.this.getChildFragmentManager(),"upload");
                }else{
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    List<CircleItem.Circle> getCircleList() {
        return circleList;
    }

    View getLoadMoreView() {
        return loadMoreView;
    }

    ShareTools getShareTools() {
        return myshare;
    }

    LoadMoreOnScrollListener getLoadMoreOnScrollListener() {
        return mLoadMoreOnScrollListener;
    }

    void setIsRefreshing(boolean isRefreshing) {
        mIsRefreshing = isRefreshing;
    }

    /**
     * Entry point for the adapter's like callback. The caller must ensure a user is logged in,
     * because the request reads that user's sid.
     */
    void doCommentZan(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, CircleItem.Circle circle) {
        StartCircleCommentZan(baseViewHolder, circle);
    }

    /**
     * Returning mIsRefreshing from onTouch consumes touches during a refresh, so the list cannot
     * be scrolled or tapped while circleList is being replaced.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, final CircleItem.Circle circle){
        // The current timestamp string is passed to RequestSigner.sign with params and the key
        // names apitoken and time, before the request fields are put in.
        String time= DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<>();
        RequestSigner.sign(new StringBuilder(time), params, "apitoken", "time", time);
        params.put("id",circle.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // type is 0 when the item is already liked (isdigg 1) and 1 otherwise, so the same call
        // both likes and unlikes.
        int type=circle.getIsdigg()==1?0:1;
        params.put("type",type);

        Observable<BaseInfo> comment=RetrofitHelper.getCircleAPI().diggzone(params);
        comment.compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo=(BaseInfo)o;
                            // Only status 1 changes local state. The item's isdigg and diggs flip,
                            // so a liked post with 5 diggs becomes unliked with 4. For a video or
                            // picture row holder, its icon and count text are updated in place
                            // without notifying the adapter. Any other status shows the server's
                            // message.
                            if(baseInfo.getStatus()==1){
                                if(circle.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    circle.setIsdigg(0);
                                    circle.setDiggs(circle.getDiggs() - 1);
                                    if(baseViewHolder instanceof CircleAdapter.CircleVodViewHolder){
                                        ((CircleAdapter.CircleVodViewHolder)baseViewHolder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleVodViewHolder)baseViewHolder).digg.setText(circle.getDiggs()+"");
                                    }else if(baseViewHolder instanceof CircleAdapter.CircleItemViewHolder){
                                        ((CircleAdapter.CircleItemViewHolder)baseViewHolder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleItemViewHolder)baseViewHolder).digg.setText(circle.getDiggs()+"");
                                    }
                                } else{
                                    ToastHelper.showToastShort("点赞成功");
                                    circle.setIsdigg(1);
                                    circle.setDiggs(circle.getDiggs() + 1);
                                    if(baseViewHolder instanceof CircleAdapter.CircleVodViewHolder){
                                        ((CircleAdapter.CircleVodViewHolder)baseViewHolder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleVodViewHolder)baseViewHolder).digg.setText(circle.getDiggs()+"");
                                    }else if(baseViewHolder instanceof CircleAdapter.CircleItemViewHolder){
                                        ((CircleAdapter.CircleItemViewHolder)baseViewHolder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleItemViewHolder)baseViewHolder).digg.setText(circle.getDiggs()+"");
                                    }

                                }

                            }else {
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       // A failed like request leaves the item and the row unchanged and only
                       // shows a generic network toast.
                       ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // The footer is inflated with the RecyclerView as parent for its layout params but not
        // attached, then added as the footer and hidden until a further page is requested.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    /**
     * Fetches the page after the last loaded post by sending that post's id. It does nothing when
     * circleList is empty, since there is no id to continue from.
     */
    public void loadMoreData(){
        if(circleList.size()>0){
            showProgressBar();
            String time1= DateUtil.getTempDate();
            HashMap<String,Object> params=new HashMap<>();
            RequestSigner.sign(new StringBuilder(time1), params, "apitoken", "time", time1);
            params.put("zoneid",lmid);
            params.put("subid",0);
            params.put("id", circleList.get(circleList.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser()!=null){
                // The session field is added only when a user is logged in, so anonymous users
                // still get the list.
                SessionParamHelper.putSessionParam(params, "sid");
            }
            Observable<CircleItem> more=RetrofitHelper.getCircleAPI().getzoneinfolistmore(params);
            more.compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                CircleItem circleItem=(CircleItem)o;
                                // A status other than 1 leaves the list untouched. Null data or
                                // fewer than PAGE_SIZE items (for example 5 of 8) mark the end:
                                // the footer is hidden and removed, and a partial page is still
                                // appended. A full page of 8 keeps the footer for the next scroll.
                                if(circleItem.getStatus()==1){
                                    if(circleItem.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else if(circleItem.getData().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                        circleList.addAll(circleItem.getData());
                                    }else{
                                        circleList.addAll(circleItem.getData());
                                    }
                                }
                            }
                            // This runs for every non-error reply, so the footer and spinner are
                            // hidden even when nothing was added.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error no data changes, and only the footer and spinner are
                            // hidden.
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
     * Common end of a first-page load or refresh. It stops the swipe indicator and puts the footer
     * back if an earlier last page removed it. It then redraws, hides the spinner and clears
     * mIsRefreshing so touches reach the list again.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing=false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Loads the first page for lmid and replaces circleList only on status 1. With null data the
     * list ends up empty, and any other status keeps the old posts.
     */
    @Override
    public void loadData() {
        String time1= DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<>();
        RequestSigner.sign(new StringBuilder(time1), params, "apitoken", "time", time1);
        params.put("zoneid",lmid);
        params.put("subid",0);
        if (MyApplication.getInstance().getCurrentUser()!=null){
            SessionParamHelper.putSessionParam(params, "sid");
        }
        Observable<CircleItem> zone=RetrofitHelper.getCircleAPI().getzoneinfolist(params);
        zone.compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            CircleItem circleItem=(CircleItem)o;
                            if(circleItem.getStatus()==1){
                                circleList.clear();
                                if(circleItem.getData()!=null){
                                    circleList.addAll(circleItem.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, finishLoadData still ends the refresh state before the
                        // load-failure view is shown.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The completion callback hides the spinner after the reply has been
                        // handled.
                        hideProgressBar();
                    }
                });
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
