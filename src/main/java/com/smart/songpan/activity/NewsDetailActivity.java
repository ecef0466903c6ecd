/*
 * Shows one news article with its comments, related news and the current user's like and favorite
 * state, and lets the user comment, like, favorite, share and delete comments. initViews reads the
 * article id, starts loadData and builds one comment RecyclerView whose first header is the
 * article view and whose second header is a hidden related-news list. loadData fetches the article
 * and, for a logged-in user, the like/favorite flags; only a successful article response triggers
 * loadCommentData, which fills the comment list and the related list. Later comment pages are
 * fetched by onLoadMoreRequested using the last loaded comment's id as the cursor. Every request
 * signs itself with a timestamp and an MD5 token and delivers its result on the main thread, where
 * the shared lists, mDigg and the views are updated.
 */
package com.smart.songpan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog_News;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.songpan.R;
import com.smart.songpan.adapter.section.CommentAdapter_News;
import com.smart.songpan.adapter.section.NewsLinerAdapter;
import com.smart.songpan.app.MyApplication;
import com.smart.songpan.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Activity hosting the article screen; it also acts as the comment adapter's load-more listener,
 * so onLoadMoreRequested runs when the comment list is scrolled to its end.
 */
public class NewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Expected size of a comment page; a load-more response with fewer items than this ends
     * paging. For example, a page of 3 calls loadMoreEnd, while a page of 5 calls loadMoreComplete
     * so that another page can be requested.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Backing list of the comment adapter. The adapter is built on this same list instance, so
     * responses change it in place with clear/addAll/remove and then notify the adapter; it must
     * not be replaced with a new list.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    private CommentAdapter_News mCommentAdapter;
    private CommentDialog_News mCommentDialog;
    private NewsDetailHeaderView mHeaderView;
    /**
     * Current user's like and favorite flags for this article (1 means set). It is filled from
     * getnewsuserinfo, or created with both flags 0 on the first like or favorite tap when that
     * response never arrived, and it is flipped locally after a successful toggle.
     */
    private Digginfo.Digg mDigg;
    /**
     * Article id from the intent extra "send_int"; every article, comment, like and favorite
     * request sends it as "id".
     */
    private int newsid=-1;
    public StateView stateView;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    /**
     * Second header of the comment list holding the related-news RecyclerView; it stays GONE until
     * a related list is loaded successfully.
     */
    private View relatelistView=null;
    private NewsLinerAdapter mAdapter = null;
    private RecyclerView news_relatesrecycle;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    @BindView(R.id.back)
    public View iv_back;
    /**
     * Backing list of the related-news adapter, refilled in place by loadCommentData.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Both extras are read before loadData because the requests it builds use newsid, and
        // finishLoadData later reads GotoComment.
        newsid = getIntent().getExtras().getInt("send_int",-1);
        GotoComment=getIntent().getBooleanExtra("send_boolean",false);
        // Requests run on the io scheduler and their results are observed on the main thread, so
        // the callbacks run after initViews returns and find the adapter, header view and state
        // view already assigned.
        loadData();
        // The state view covers mFlContent and switches between the loading layout, the retry
        // layout and the real content.
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // The comment adapter reports four item events: image tap opens the picture viewer at
        // index 0, delete asks for confirmation, the like tap toggles the comment like, and the
        // plain item tap opens the reply dialog.
        mCommentAdapter = new CommentAdapter_News(this, R.layout.item_comment, mCommentList, new CommentAdapter_News.MyItemClickListener(){
            @Override
            public void onImgClick(CommentList.Comment item) {
                ScanPictureActivity.startActivity(NewsDetailActivity.this, item.getImgs(), 0);
            }

            @Override
            public void onDeleteClick(final BaseViewHolder holder, final CommentList.Comment item) {
                new AlertDialog.Builder(NewsDetailActivity.this).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startRemove(item);
                            }
                        }).setNegativeButton("取消",null).show();
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment item) {
                // Liking needs a logged-in user because StartCommentZan sends the user's sid; a
                // guest is sent to the login screen instead.
                if (MyApplication.getInstance().getCurrentUser() == null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else{
                    if(getCommentList()!=null){
                        StartCommentZan(holder,item);
                    }
                }
            }
            @Override
            public void onItemClick(CommentList.Comment item) {
                ReplyDialogFragment
                        .newInstance(item)
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });


        // Header order matters: the article view is added first and the related list second, so
        // adapter positions 0 and 1 are headers and the first comment sits at position 2, which
        // finishLoadData and the comment-icon jump depend on.
        mRvComment.setAdapter(mCommentAdapter);
        // 评论列表头部是新闻详情布局
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);
        relatelistView = LayoutInflater.from(this).
                inflate(R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = (RecyclerView)relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(manager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // A related item is marked read only when the database insert succeeds, and only
                // then is its row redrawn.
                if(!getNewsList().get(position).isReaded()){
                    if (DBHelper.getInstance().addNews(getNewsList().get(position).getId())) {
                        getNewsList().get(position).setReaded(true);
                        NewsUtil.updateView(holder,position);
                    }
                }
                // The current article view is shut down before the selected related article is
                // opened.
                if(getHeaderView()!=null){
                    getHeaderView().exit();
                }
                NewsUtil.showNewsContent(NewsDetailActivity.this, getNewsList().get(position));
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until loadCommentData receives a related list with status 1, so an empty or
        // failed response leaves no blank block under the article.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        // Load-more is bound to mRvComment, so reaching the end of that list calls
        // onLoadMoreRequested on this activity.
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // With headers and the empty view enabled together, the article and related list still
        // show when there are no comments, with the no-comment layout below them.
        mCommentAdapter.setHeaderAndEmpty(true);

        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment
                        .newInstance(getCommentList().get(position))
                        .show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // The retry view reruns the whole loadData flow, including the user-state request.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // The back view goes through onBackPressed so the article view is shut down before the
        // activity finishes.
        iv_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed(); //返回
            }
        });
    }

    /**
     * Handles the bottom bar; each action needs the article detail in mHeaderView to be loaded,
     * and the like and favorite actions also need a logged-in user.
     */
    @OnClick({ R.id.tv_comment, R.id.news_fav,R.id.news_share, R.id.fl_comment_icon, R.id.news_digg})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_comment:
                // Commenting opens the input dialog only when the article has loaded and its
                // getCancomment() is 1; otherwise a toast says comments are closed for this
                // article.
                if(mHeaderView != null&&mHeaderView.mdetail != null&& mHeaderView.mdetail.getCancomment()==1){
                    mCommentDialog = new CommentDialog_News("优质评论将会被优先展示", new CommentDialog_News.SendListener() {
                        @Override
                        public void sendComment(final String inputContent,final ArrayList<BaseMedia> mMedias) {
                            // With attached media, the images are uploaded first and the comment
                            // is sent from the upload callback with the returned URLs; with no
                            // media, the comment is sent at once with no photos field.
                            if (mMedias != null && mMedias.size() > 0) {
                                UploadRec(inputContent, mMedias);
                            } else {
                                SendComment(inputContent, null);
                            }
                        }
                    });
                    mCommentDialog.show(getSupportFragmentManager(), "comment");
                }else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;
            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null){
                    ToastHelper.showToastShort("登陆后才能收藏");
                    intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else if(mHeaderView != null&&mHeaderView.mdetail != null) {
                    // When getnewsuserinfo gave no data, mDigg starts as "not favorited, not
                    // liked", so the first favorite tap sends type 1 and adds the favorite.
                    if(mDigg==null){
                        mDigg = new Digginfo.Digg();
                        mDigg.setDigg(0);
                        mDigg.setFav(0);
                    }
                    StartCollect();
                }
                break;
            case R.id.news_share:
                if(mHeaderView != null&& mHeaderView.mdetail != null) {
                    // The article image and its cached bitmap go into the share dialog only when
                    // the image URL is non-empty and the bitmap is already loaded; otherwise an
                    // empty image URL and a null bitmap are passed.
                    if(mHeaderView.mdetail.getImg()!=null&&mHeaderView.mdetail.getImg().length()>0&&mHeaderView.ImageCacheAsyncTask.getBmp()!=null){
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news-portal.example/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    }else{
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), "http://www.news-portal.example/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(),null,mHeaderView.mdetail.getId());
                    }
                }
                break;
            case R.id.fl_comment_icon:{
                //只显示了第一项时跳到下一项，否则回到顶部
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearManager.findFirstVisibleItemPosition();
                    int lastPosition = linearManager.findLastVisibleItemPosition();
                    // Positions 0 and 1 are the article and related-list headers, so when only the
                    // article is on screen the list jumps to the next header, and from anywhere
                    // else it returns to the top.
                    if (firstPosition == 0 && lastPosition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            }
            case R.id.news_digg:
                if (MyApplication.getInstance().getCurrentUser() == null){
                    ToastHelper.showToastShort("登陆后才能点赞");
                    intent = new Intent();
                    intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }else if(mHeaderView != null&&mHeaderView.mdetail != null){
                     // Same default as the favorite case: missing state counts as "not liked", so
                     // StartZan sends type 1.
                     if(mDigg==null){
                         mDigg = new Digginfo.Digg();
                         mDigg.setDigg(0);
                         mDigg.setFav(0);
                     }
                     StartZan();
                 }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // The token is the MD5 of this timestamp followed by the app's api token, so "time" and
        // "apitoken" must be built from the same time value.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id",newsid);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response or one with no data leaves the state view on the loading
                        // layout and loads no comments.
                        if(o!=null) {
                            NewsDetailInfo mlist = (NewsDetailInfo) o;
                            if (mlist.getData() != null) {
                                // Fills the header with the article; the finish callback is empty,
                                // so nothing waits on the page load.
                                getHeaderView().setDetail(mlist.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                    @Override
                                    public void onLoadFinished() {
                                    }
                                });
                                // Comments and related news are requested only after the article
                                // itself has arrived, never in parallel with it.
                                loadCommentData();
                                // The comment count badge appears only for a non-zero count; for
                                // example, 12 shows "12", while 0 hides the badge.
                                if(mlist.getData().getComment()!=0){
                                    mTvCommentCount.setText(""+mlist.getData().getComment());
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                }else{
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                                stateView.showContent();
                                // Runs after the content is shown, so the scroll to the comments
                                // happens on a list that already has its header filled.
                                finishLoadData();
                            }
                        }
                    }},
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the article request swaps to the retry layout, whose
                        // click calls loadData again.
                        stateView.showRetry();
                    }},
                new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // The like/favorite state is fetched only for a logged-in user and runs alongside the
        // article request; a failure is ignored and leaves mDigg unset.
        if (MyApplication.getInstance().getCurrentUser() != null){
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params1.put("time", time);
            params1.put("id",newsid);
            params1.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewsuserinfo(params1)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           Digginfo mlist = (Digginfo) o;
                                           if (mlist.getData() != null) {
                                               // mDigg is replaced by the server's object, so later
                                               // toggles read the server state rather than the
                                               // local defaults.
                                               setDiggInfo(mlist.getData());
                                               if(mlist.getData().getDigg()==1){
                                                   news_digg.setSelected(true);
                                               }else{
                                                   news_digg.setSelected(false);
                                               }
                                               if(mlist.getData().getFav()==1){
                                                   news_fav.setSelected(true);
                                               }else{
                                                   news_fav.setSelected(false);
                                               }
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }},
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    /**
     * Loads the first page of comments and the related-news list with the same parameters; the sid
     * is added only for a logged-in user.
     */
    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id",newsid);

        if(MyApplication.getInstance().getCurrentUser()!=null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (o != null) {
                                    CommentList mlist = (CommentList) o;
                                    // A status-1 response replaces the whole list and any other
                                    // status empties it; either way the adapter is notified, so
                                    // the empty view can appear.
                                    if(mlist.getStatus()==1&&mlist.getData()!=null){
                                        getCommentList().clear();
                                        getCommentList().addAll(mlist.getData());
                                    }else{
                                        getCommentList().clear();
                                    }
                                }
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }},
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        // The related list is requested with the same parameter map as the comments, including the
        // sid when present.
        RetrofitHelper.getLminfolistAPI()
                .getrelatelist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsInfoList mlist = (NewsInfoList) o;
                                       if(mlist.getStatus()==1&&mlist.getData()!=null){
                                           getNewsList().clear();
                                           // The related items pass through NewsUtil.isRead before
                                           // they are stored, and only a status-1 response with
                                           // data makes the related header visible.
                                           getNewsList().addAll(NewsUtil.isRead(mlist.getData()));
                                           getLinerAdapter().notifyDataSetChanged();
                                           getRelatelistView().setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }},
                new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    @Override
    public void onLoadMoreRequested() {
        // Paging is cursor-based: "plid" is the id of the last loaded comment, so no next page is
        // requested while the list is still empty.
        if(mCommentList.size()>0){
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);
            params.put("id",newsid);
            params.put("plid", mCommentList.get(mCommentList.size() - 1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI()
                    .getnewscommentmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           CommentList mlist= (CommentList) o;
                                           if (mlist.getStatus()==1 && mlist.getData() != null) {
                                               // A short page ends paging and a full page keeps it
                                               // open; the new comments are appended in either
                                               // case.
                                               if (mlist.getData().size() < PAGE_SIZE) {
                                                   mCommentAdapter.loadMoreEnd();
                                               } else {
                                                   mCommentAdapter.loadMoreComplete();
                                               }
                                               getCommentList().addAll(mlist.getData());
                                               mCommentAdapter.notifyDataSetChanged();
                                           }else{
                                               // A response that is not status 1, or has no data,
                                               // ends paging for this screen.
                                               mCommentAdapter.loadMoreEnd();
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A network error only completes the current load so that
                                    // load-more can fire again, instead of ending paging.
                                    mCommentAdapter.loadMoreComplete();
                                }},
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    /**
     * Called after the article loads; when the "send_boolean" extra was true, it smooth-scrolls so
     * that position 2, the first comment after the two headers, is aligned to the top.
     */
    @Override
    public void finishLoadData() {
        if(GotoComment){
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override protected int getVerticalSnapPreference() { return SNAP_TO_START; }
            };
            smoothScroller.setTargetPosition(2);
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {
    }


    /**
     * Toggles the article like. The statistics call logs 2 when the article is already liked and 1
     * otherwise, and the request sends type 0 to remove the like or 1 to add it; for example, a
     * digg of 1 logs 2 and sends type 0.
     */
    private void StartZan (){
        // The statistics log is skipped when the article detail is not loaded, but the like
        // request is still sent.
        if(mHeaderView != null&&mHeaderView.mdetail != null) {
            StatisticsMainInit.thumbsUpLog(MyApplication.getInstance().getCurrentUser().getMobile()+"",newsid+"",mHeaderView.mdetail.getTitle()+"",mDigg.getDigg()==1?2:1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", newsid);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Both the request type and the later local flip read mDigg, so the callers must create
        // mDigg before calling, as onViewClicked does.
        params.put("type",mDigg.getDigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .diggnews(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo mlist = (BaseInfo) o;
                                       if (mlist.getStatus()==1) {
                                           // The local flag and the icon change only on status 1,
                                           // and they flip from the current flag rather than from
                                           // the value that was sent.
                                           if(getDiggInfo().getDigg()==1){
                                               ToastHelper.showToastShort("已取消");
                                               getDiggInfo().setDigg(0);
                                               news_digg.setSelected(false);
                                           }else {
                                               ToastHelper.showToastShort("点赞成功");
                                               getDiggInfo().setDigg(1);
                                               news_digg.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(mlist.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }},
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Toggles the like on one comment: type 0 when the comment is already liked, 1 otherwise. On
     * success it updates the comment object and that row's views through the holder, without
     * notifying the adapter.
     */
    private void StartCommentZan (final BaseViewHolder holder,final CommentList.Comment indexofitem){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", indexofitem.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",indexofitem.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo mlist = (BaseInfo) o;
                                       if(mlist.getStatus()==1){
                                           if(indexofitem.getIsdigg()==1){
                                               ToastHelper.showToastShort("已取消");
                                               indexofitem.setIsdigg(0);
                                               // The like count moves by one in the same direction
                                               // as the flag; for example, a liked comment with 8
                                               // likes becomes unliked with 7.
                                               indexofitem.setDiggs(indexofitem.getDiggs()-1);
                                               Drawable nav_up=getResources().getDrawable(R.drawable.zan);
                                               // The icon is drawn at half its intrinsic size; for
                                               // example, a 40x40 drawable gets bounds 0,0,20,20
                                               // before it is set as the left compound drawable.
                                               nav_up.setBounds(0, 0, (int)(nav_up.getIntrinsicWidth()*0.5), (int)(nav_up.getIntrinsicHeight()*0.5));
                                               ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(nav_up,null,null,null);
                                               holder.setText(R.id.tv_like_count,indexofitem.getDiggs()+"");
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               indexofitem.setIsdigg(1);
                                               // Adding a like raises the count by one and swaps in
                                               // the other icon at the same half size.
                                               indexofitem.setDiggs(indexofitem.getDiggs()+1);
                                               Drawable nav_up=getResources().getDrawable(R.drawable.zan_nor);
                                               nav_up.setBounds(0, 0, (int)(nav_up.getIntrinsicWidth()*0.5), (int)(nav_up.getIntrinsicHeight()*0.5));
                                               ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(nav_up,null,null,null);
                                               holder.setText(R.id.tv_like_count,indexofitem.getDiggs()+"");
                                           }
                                       }else {
                                           ToastHelper.showToastShort(mlist.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }},
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Toggles the favorite the same way StartZan toggles the like, but by using the fav flag and
     * favoritenews; the statistics call always passes "0" as its last argument.
     */
    private void StartCollect (){
        if(mHeaderView != null&&mHeaderView.mdetail != null) {
            StatisticsMainInit.newsInfoCollect(MyApplication.getInstance().getCurrentUser().getMobile()+"",newsid+"",mHeaderView.mdetail.getTitle()+"","0");
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id",newsid);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Type 0 removes an existing favorite and type 1 adds one, decided by mDigg.getFav().
        params.put("type",mDigg.getFav()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .favoritenews(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo mlist = (BaseInfo) o;
                                       if (mlist.getStatus()==1) {
                                           // As in StartZan, the local flag and the icon flip only
                                           // after a status-1 response.
                                           if(getDiggInfo().getFav()==1){
                                            ToastHelper.showToastShort("已取消");
                                            getDiggInfo().setFav(0);
                                            news_fav.setSelected(false);
                                           }else{
                                           ToastHelper.showToastShort("收藏成功");
                                            getDiggInfo().setFav(1);
                                            news_fav.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(mlist.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }},
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }
    /**
     * Builds the multipart upload body. Each element must be an ImageMedia, since it is cast to
     * reach its file path. The first file part is named "onefile" and later ones get their index
     * appended; for example, three images give parts onefile, onefile1 and onefile2. The signed
     * time and apitoken fields follow the files, and the body type is multipart/form-data.
     */
    public static MultipartBody filesToMultipartBody(List<BaseMedia> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            ImageMedia mm = (ImageMedia) files.get(i);
            File file = new File(mm.getPath());
            // The part's content type comes from the file name, so a file with an unrecognised
            // extension is sent as application/octet-stream.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            Headers headers ;
            if(i==0) {
                headers = Headers.of("Content-Disposition", "form-data; " + "name=\"onefile\"; filename=\"" + file.getName() + "\"");
            }else{
                headers = Headers.of("Content-Disposition", "form-data; " + "name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\"");
            }
            builder.addPart(headers, requestBody);
        }
        String time = DateUtil.getTempDate();
        String apitoken=StringUtil.md5(time+ MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
    /**
     * Looks up the content type for a file name in the JDK's file name map and falls back to
     * application/octet-stream when the map has no entry.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Shows the progress dialog, uploads the images, and on a status-1 response passes the
     * returned file URLs string to SendComment as the photos value. Both the success and error
     * paths hide the dialog first.
     */
    private void UploadRec(final String inputContent,ArrayList<BaseMedia> mMedias) {
        showProgressBar();
        MultipartBody requestBody = filesToMultipartBody(mMedias);
        RetrofitHelper.getUploadAPIIgnoreSSL()
                .upLoadzone(requestBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   hideProgressBar();
                                   UploadImgs mlist = (UploadImgs) o;
                                   // The comment is sent only when the upload succeeded; otherwise
                                   // the server message is shown and the text is dropped.
                                   if (mlist.getStatus()==1) {
                                       SendComment(inputContent,mlist.getData().getFurls());
                                   }else {
                                       ToastHelper.showToastShort(mlist.getMessage() + "");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }});
    }
    /**
     * Posts a comment with an optional photos string. A guest is sent to the login screen, and the
     * statistics log is written only when the article detail is loaded.
     */
    private void SendComment(final String inputContent, String file) {
        if (MyApplication.getInstance().getCurrentUser() == null){
           ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(NewsDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
        }else {
            if(mHeaderView != null&&mHeaderView.mdetail != null) {
                StatisticsMainInit.commentaryLog(MyApplication.getInstance().getCurrentUser().getMobile()+"",newsid+"",mHeaderView.mdetail.getTitle()+"",inputContent+"");
            }
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
            params.put("apitoken", apitoken);
            params.put("time", time);
            // Here the article id is sent as a string, and "from" is fixed at "2".
            params.put("id", newsid + "");
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            params.put("from", "2");
            params.put("content", inputContent);
            // The photos field is added only when an upload returned URLs, so a text-only comment
            // has no photos key at all.
            if (file != null) {
                params.put("photos", file);
            }
            RetrofitHelper.getLminfolistAPI()
                    .commentnews(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           BaseInfo mlist = (BaseInfo) o;
                                           // The comment list is not changed locally on success:
                                           // the toast says the comment is submitted and awaiting
                                           // review.
                                           ToastHelper.showToastShort(mlist.getStatus() == 1 ? "已提交，请等待审核" : mlist.getMessage() + "");
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastHelper.showToastShort("提交失败，请稍后重试");
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }
    /**
     * Deletes a comment after confirmation. On status 1 the same comment object is removed from
     * the shared list and the adapter is notified; any other status shows the server message.
     */
    private void startRemove(final CommentList.Comment chooseitem) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", chooseitem.getId());
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if(o!=null) {
                                       BaseInfo baseInfo = (BaseInfo) o;

                                       if (baseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           getCommentList().remove(chooseitem);
                                           mCommentAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * The progress dialog is created on first use and reused for later uploads; the back key can
     * cancel it, but a touch outside cannot.
     */
    private ProgressDialog mProgressDialog;
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the dialog that showProgressBar created; it is called from the upload callbacks,
     * which run after showProgressBar.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    private List<CommentList.Comment> getCommentList() {
        return mCommentList;
    }
    private View getRelatelistView() {
        return relatelistView;
    }
    public Digginfo.Digg getDiggInfo() {
        return mDigg;
    }
    /**
     * Replaces the like/favorite state and returns the new value.
     */
    public Digginfo.Digg setDiggInfo(Digginfo.Digg mdf) {
        mDigg=mdf;
        return mDigg;
    }
    public List<NewsInfoList.NewsInfo> getNewsList() {
        return newsList;
    }
    private NewsDetailHeaderView getHeaderView() {
        return mHeaderView;
    }
    private NewsLinerAdapter getLinerAdapter() {
        return mAdapter;
    }

    /**
     * Shuts down the article view before finishing, which is the same step taken before opening a
     * related article.
     */
    @Override
    public void onBackPressed() {
        if(mHeaderView!=null){
            mHeaderView.exit();
        }
        finish();
    }
    /**
     * True when the caller asked to open straight at the comments; it is read by finishLoadData
     * after the article loads.
     */
    private boolean GotoComment = false;
}
