/*
 * Shows one video news item: a player sized to 16:9 of the screen width, the article header, a
 * related-news list and a paged comment list, with like, favourite, share and comment actions for
 * logged-in users. initViews reads the item id from the intent, starts loadData, then builds the
 * comment adapter with two header views (article header, then related list) and sets up the
 * player. Only a successful detail response fills the header and player and then triggers
 * loadCommentData, which fetches comments and related news in parallel. Every request is signed
 * with the current time and an md5 of that time joined to the app's api token. The like/favourite
 * state in mDigg, the two shared lists and the header are read and changed by several click
 * handlers and network callbacks. The static methods at the end take an activity and forward to
 * its private members.
 */
package com.smart.songpan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.smart.core.tools.DisplayUtil;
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

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class VodDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Not bound by ButterKnife; initViews creates it by injecting it into mFlContent, and it then
     * switches between the loading page, the retry page and the content.
     */
    public StateView stateView;
    @BindView(R.id.rv_comment)
    public PowerfulRecyclerView mRvComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    private NewsDetailHeaderView mHeaderView;
    /**
     * Backing list of mCommentAdapter. loadCommentData replaces its contents, onLoadMoreRequested
     * appends to it and startRemove removes from it; each change is followed by
     * notifyDataSetChanged.
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    /**
     * A load-more page with fewer items than this means the server has no more comments.
     */
    private static final int PAGE_SIZE = 5;
    private CommentAdapter_News mCommentAdapter;
    /**
     * Stays -1 until initViews reads the "send_int" extra; it is the item id in the detail,
     * comment, related, like, favourite and comment-sending requests.
     */
    private int newsid = -1;
    /**
     * Second header of the comment adapter; it stays GONE until a related-news response succeeds.
     */
    private View relatelistView = null;
    private RecyclerView news_relatesrecycle;
    /**
     * Set from the "send_boolean" extra; when true, finishLoadData scrolls to the comment area
     * after the detail loads.
     */
    private boolean GotoComment = false;
    @BindView(R.id.news_digg)
    public ImageView news_digg;
    @BindView(R.id.news_fav)
    public ImageView news_fav;
    private NewsLinerAdapter mAdapter = null;
    /**
     * Backing list of mAdapter (related news); loadCommentData replaces its contents.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * The current user's like and favourite flags for this item. It is null until the user-info
     * response arrives or a like/favourite click creates a default with both flags at 0. StartZan
     * and StartCollect read it and flip it.
     */
    private Digginfo.Digg mDigg;
    /**
     * Created on the first showProgressBar call and reused after that.
     */
    private ProgressDialog mProgressDialog;

    /**
     * A new dialog is created on each click of the comment field.
     */
    private CommentDialog_News mCommentDialog;

    /**
     * Loads comments and related news for newsid, with sid added only when a user is logged in.
     * Called through reloadComments after the detail response arrives.
     */
    private void loadCommentData() {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        // The request signature: md5 of the time string joined to the app api token, sent together
        // with that same time string.
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // A full reload: a successful response replaces the whole comment list. Errors are ignored
        // and leave the list unchanged.
        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        CommentList commentInfo = (CommentList) o;
                        if (commentInfo.getStatus() == 1 && commentInfo.getData() != null) {
                            mCommentList.clear();
                            mCommentList.addAll(commentInfo.getData());
                        } else {
                            // A response with a non-success status empties the list, so the
                            // adapter shows its empty view.
                            mCommentList.clear();
                        }
                    }
                    // Runs even when the response is null, so the adapter always redraws after
                    // this request completes.
                    mCommentAdapter.notifyDataSetChanged();
                }, throwable -> {

                }, () -> {

                });
        // Reuses the same signMap and runs at the same time as the comment request. The two
        // responses can arrive in either order, because each updates only its own list.
        RetrofitHelper.getLminfolistAPI()
                .getrelatelist(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        NewsInfoList newsinfoList = (NewsInfoList) o;
                        if (newsinfoList.getStatus() == 1 && newsinfoList.getData() != null) {
                            newsList.clear();
                            newsList.addAll(NewsUtil.isRead(newsinfoList.getData()));
                            mAdapter.notifyDataSetChanged();
                            // The related block becomes visible only on success; on any other
                            // response or an error it keeps its current visibility, which starts
                            // as GONE.
                            relatelistView.setVisibility(View.VISIBLE);
                        }

                    }

                }, throwable -> {

                }, () -> {

                });
    }


    @BindView(R.id.video_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    /**
     * Height in pixels of the inline (non-fullscreen) player, set by initPlayer and used again
     * when leaving full screen.
     */
    private int nTempHeight = 0;

    /**
     * Sizes the player and registers its full-screen, thumbnail and brightness callbacks. Any
     * running audio service is closed so two media sources don't play at once.
     */
    private void initPlayer() {
        //设置播放器的宽高
        nTempHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        // Inline player box: full width and nTempHeight tall. For a screen 1080 px wide, the line
        // above gives 1080 * 9 / 16 = 9720 / 16 = 607 after integer division.
        RelativeLayout.LayoutParams mLayoutParams_text = new
                RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                nTempHeight);
        mPlayerView.setLayoutParams(mLayoutParams_text);
        // The player reports full-screen changes here, and this callback resizes the player and
        // rotates the activity to match.
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScream) {
                try {
                    if (fullScream) {
                        // Width and height are swapped (screen height becomes the width) because
                        // landscape is requested right after, so the box matches the rotated
                        // screen.
                        RelativeLayout.LayoutParams mLayoutParams_text1 = new RelativeLayout.LayoutParams(
                                DisplayUtil.getScreenHeight(VodDetailActivity.this), DisplayUtil.getScreenWidth(VodDetailActivity.this));
                        mPlayerView.setLayoutParams(mLayoutParams_text1);
                        iv_back.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        // Returns to the inline size and portrait, and shows the back button
                        // again.
                        RelativeLayout.LayoutParams mLayoutParams_text1 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                nTempHeight);
                        mPlayerView.setLayoutParams(mLayoutParams_text1);
                        iv_back.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The player asks the activity to load its thumbnail URL into its ImageView, with a
        // 640x360 placeholder and disk caching of both source and result.
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String Url) {
                com.smart.GlideApp
                        .with(VodDetailActivity.this)
                        .load(Url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);

            }
        });


        // Lets the player's brightness gesture read and write this window's brightness without
        // changing the system setting.
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float lp = getWindow().getAttributes().screenBrightness;
                // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE (the window follows
                // the system). It is reported as 0.5 so the gesture starts from a midpoint.
                if (lp == -1) {
                    lp = 0.5f;
                }
                return lp;
            }

            @Override
            public void setWindowLight(float light) {
                // Writes the value as a per-window override; it takes effect only after
                // setAttributes is called on the window.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }
        });

        //关闭可能在后台运行的听书服务
        if (MyApplication.getAudioService() != null) {
            // Checked for null first, since no audio service may have been started.
            MyApplication.getAudioService().close();

        }


    }


    /**
     * Seconds since the epoch, recorded at the end of initViews.
     */
    private long starttime = 0;


    @Override
    public int getLayoutId() {
        setNeedstatus(false);
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the screen on during playback and hides the status bar.
        this.getWindow()
                .addFlags(
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Assumes the intent carries extras, because getExtras() is dereferenced directly; a
        // missing "send_int" key leaves newsid at -1.
        newsid = bundle.getInt("send_int", -1);
        GotoComment = getIntent().getBooleanExtra("send_boolean", false);

        // The request starts before the header, state view and adapters exist. Its callbacks are
        // delivered through the main thread, so they run only after this method returns and those
        // fields are set.
        loadData();


        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.page_loading);
        stateView.setRetryResource(R.layout.page_net_error);
        // Row callbacks from the comment adapter: like (login required), open replies, view
        // images, and delete after a confirmation.
        mCommentAdapter = new CommentAdapter_News(this, R.layout.item_comment, mCommentList, new CommentAdapter_News.MyItemClickListener() {
            @Override
            public void onItemClick(final BaseViewHolder helper, final CommentList.Comment item) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // mCommentList is created at declaration and never reassigned, so this check
                    // always passes.
                    if (mCommentList != null)
                    	dispatchCommentZan(VodDetailActivity.this,helper,item);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment item) {
                // Opens the reply dialog for the tapped comment; the fragment manager tag lets the
                // dialog be found again.
                ReplyDialogFragment.newInstance(item).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onImgClick(CommentList.Comment item) {
                // Opens the comment's images starting at the first one (index 0).
                ScanPictureActivity.startActivity(VodDetailActivity.this, item.getImgs(), 0);
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, final CommentList.Comment item) {
                // The delete request is sent only when the positive button is pressed; the
                // negative button just closes the dialog.
                new AlertDialog.Builder(VodDetailActivity.this)
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dispatchRemoveComment(VodDetailActivity.this,item);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        mRvComment.setAdapter(mCommentAdapter);

        // Header order matters: the article header is position 0 and the related list is position
        // 1, so the first comment is at position 2. finishLoadData and the comment-icon click rely
        // on these positions.
        mHeaderView = new NewsDetailHeaderView(this);
        mCommentAdapter.addHeaderView(mHeaderView);

        //相关新闻
        relatelistView = LayoutInflater.from(this).inflate(R.layout.layout_relatelistview, mRvComment, false);
        // The related list is inflated with the comment RecyclerView as parent only for layout
        // params, without attaching it; it becomes a header below.
        news_relatesrecycle = (RecyclerView) relatelistView.findViewById(R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        news_relatesrecycle.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Marks the item as read only if DBHelper.addNews returns true, then redraws that
                // row.
                if (newsList.get(position).isReaded()) {
                } else {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);//已读
                        NewsUtil.updateView(holder, position);
                    }
                }
                // The header is exited before another item is opened from here.
                if (mHeaderView != null) {
                    mHeaderView.exit();
                }
                NewsUtil.showNewsContent(VodDetailActivity.this, newsList.get(position));

            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until loadCommentData gets a successful related-news response.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);

        // 分页
        mCommentAdapter.setEnableLoadMore(true);
        // Load-more is tied to mRvComment and calls onLoadMoreRequested when the list scrolls to
        // its end.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        // Keeps both headers visible when the comment list is empty, instead of showing only the
        // empty view.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });


        // The retry page reloads only the detail; comments and related news follow once it
        // succeeds.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after the adapters are built; starttime is taken as the last step.
        initPlayer();
        starttime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void loadData() {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("id", newsid);
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(signMap).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o;
                        if (newsDetailInfo.getData() != null) {
                            // The header stores the detail as mdetail, which the like, favourite,
                            // comment and share handlers require to be non-null.
                            mHeaderView.setDetail(newsDetailInfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                @Override
                                public void onLoadFinished() {

                                }
                            });
                            // Comments and related news are requested only after a detail arrives
                            // with data, so a failed detail never shows them.
                            reloadComments(this);
                            // A detail without a media URL leaves the player without a video.
                            if (newsDetailInfo.getData().getMediaurl() != null) {
                                //设置视频的相关信息
                                mPlayerView.setVideoInfo(newsDetailInfo.getData().getTitle(),
                                        newsDetailInfo.getData().getImg(), newsDetailInfo.getData().getMediaurl(), false);
                            }

                            //评论数设置
                            if (newsDetailInfo.getData().getComment() != 0) {
                                // The count badge is shown only when the count is non-zero, for
                                // example 12 shows "12" and 0 hides the badge.
                                mTvCommentCount.setText(newsDetailInfo.getData().getComment() + "");
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } else {
                                mTvCommentCount.setVisibility(View.GONE);
                            }
                            // A response with null data skips this whole block, so the state view
                            // keeps showing whatever it showed before.
                            stateView.showContent();
                            finishLoadData();

                        }
                    }

                }, throwable -> {
                    // Any error on the detail request shows the retry page.
                    stateView.showRetry();
                }, () -> {
                });
        // Skipped for guests, so mDigg stays null until a like or favourite click creates a
        // default.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap<String, Object> signMap1 = new HashMap<>();
            // Uses the same timeStr as the detail request, so both carry the same signature.
            signMap1.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
            signMap1.put("time", timeStr);
            signMap1.put("id", newsid);
            signMap1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI()
                    .getnewsuserinfo(signMap1)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o != null) {
                            Digginfo digginfo = (Digginfo) o;
                            if (digginfo.getData() != null) {
                                mDigg = digginfo.getData();

                                // The server uses 1 for set; any other value clears the selected
                                // state of the icon.
                                if (digginfo.getData().getDigg() == 1) {
                                    news_digg.setSelected(true);
                                } else {
                                    news_digg.setSelected(false);
                                }
                                if (digginfo.getData().getFav() == 1) {
                                    news_fav.setSelected(true);
                                } else {
                                    news_fav.setSelected(false);
                                }
                            }
                        }

                    }, throwable -> {

                    }, () -> {

                    });
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        // Only runs when the activity was opened with the "send_boolean" extra set to true.
        if (GotoComment == true) {
            LinearSmoothScroller linearSmoothScroller = new
                    LinearSmoothScroller(this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            // Aligns the target row with the top of the list instead of scrolling
                            // the least distance.
                            return SNAP_TO_START;
                        }
                    };
            //2代表第3个，因为从0开始
            linearSmoothScroller.setTargetPosition(2);
            // Position 2 is the first row after the two headers; with no comments it is the empty
            // view.
            mRvComment.getLayoutManager().startSmoothScroll(linearSmoothScroller);//start,方法开始滑动
        }
    }


    /**
     * Sends a text comment, with an optional photo string, for this item. Guests are sent to the
     * login screen instead.
     */
    private void SendComment(final String comment, String photos) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            // The statistics log is written only when the detail has loaded, because it needs the
            // title.
            if (mHeaderView != null && mHeaderView.mdetail != null) {
                String httpload = newsid + "";
                StatisticsMainInit.commentaryLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), httpload, "" + mHeaderView.mdetail.getTitle(), "" + comment);
            }


            String timeStr = DateUtil.getTempDate();
            HashMap<String, Object> signMap = new HashMap<>();
            String beforeMD5 = timeStr + MyApplication.getInstance().getApitoken();
            signMap.put("apitoken", StringUtil.md5(beforeMD5));
            signMap.put("time", timeStr);
            // Unlike the other requests, the id and "from" are sent here as strings.
            signMap.put("id", "" + newsid);
            signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            signMap.put("from", "2");
            signMap.put("content", comment);
            // photos is the URL string from a finished upload; it is left out for a text-only
            // comment.
            if (photos != null) {
                signMap.put("photos", photos);
            }

            RetrofitHelper.getLminfolistAPI()
                    .commentnews(signMap)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                // Success only shows a toast; the comment is not added to the
                                // local list.
                                ToastHelper.showToastShort("已提交，请等待审核");
                            } else
                                ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                    }, throwable -> {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                    }, () -> {
                    });
        }

    }

    /**
     * Toggles the like on one comment. The caller must have checked that a user is logged in,
     * because getCurrentUser() is dereferenced.
     */
    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment item) {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("id", item.getId());
        signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type 0 removes the like and 1 adds it. For example, a comment with isdigg 1 and 5 likes
        // sends type 0; on success it becomes isdigg 0 with 4 likes.
        signMap.put("type", item.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI()
                .diggcomment(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            // The branch reads isdigg at response time, so the local count moves
                            // by exactly one in the direction the request asked for.
                            if (item.getIsdigg() == 1) {
                                ToastHelper.showToastShort("已取消");
                                item.setIsdigg(0);
                                item.setDiggs(item.getDiggs() - 1);

                                // The like icon is drawn at half its intrinsic size, so a 48x48
                                // drawable gets bounds 24x24.
                                Drawable drawable = getResources().getDrawable(R.drawable.zan);
                                // 第一个参数为距左边宽度，第二个参数为距上边高度，第三个参数为图标宽度，第四个为图标高度
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                helper.setText(R.id.tv_like_count, item.getDiggs() + "");
                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                item.setIsdigg(1);
                                item.setDiggs(item.getDiggs() + 1);

                                Drawable drawable = getResources().getDrawable(R.drawable.zan_nor);
                                // 第一个参数为距左边宽度，第二个参数为距上边高度，第三个参数为图标宽度，第四个为图标高度
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                helper.setText(R.id.tv_like_count, item.getDiggs() + "");
                            }
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                }, () -> {
                });
    }

    /**
     * Toggles the like on the item. It needs a logged-in user and a non-null mDigg, which
     * onViewClicked provides before calling this.
     */
    private void StartZan() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            String httpload = newsid + "";
            // The log action is 2 when the item is currently liked (removing the like) and 1
            // otherwise.
            StatisticsMainInit.thumbsUpLog("" + MyApplication.getInstance().getCurrentUser().getMobile(), httpload, "" + mHeaderView.mdetail.getTitle(), mDigg.getDigg() == 1 ? 2 : 1);
        }


        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("id", newsid);
        signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Same rule as for comments: 0 removes the current like and 1 adds it.
        signMap.put("type", mDigg.getDigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI()
                .diggnews(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            // The local flag and the icon change only after the server reports
                            // success.
                            if (mDigg.getDigg() == 1) {
                                ToastHelper.showToastShort("已取消");
                                mDigg.setDigg(0);
                                news_digg.setSelected(false);

                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                mDigg.setDigg(1);
                                news_digg.setSelected(true);
                            }
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                }, () -> {
                });
    }

    /**
     * Toggles the favourite on the item. It has the same preconditions as StartZan, and uses the
     * fav flag of mDigg.
     */
    private void StartCollect() {
        if (mHeaderView != null && mHeaderView.mdetail != null) {
            String httpload = newsid + "";
            StatisticsMainInit.newsInfoCollect("" + MyApplication.getInstance().getCurrentUser().getMobile(), httpload, "" + mHeaderView.mdetail.getTitle(), "0");
        }

        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("id", newsid);
        signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // 0 removes an existing favourite and 1 adds it.
        signMap.put("type", mDigg.getFav() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI()
                .favoritenews(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            // The fav flag and icon are flipped only on a success status; any
                            // other status shows the server message.
                            if (mDigg.getFav() == 1) {
                                ToastHelper.showToastShort("已取消");
                                mDigg.setFav(0);
                                news_fav.setSelected(false);
                            } else {
                                ToastHelper.showToastShort("收藏成功");
                                mDigg.setFav(1);
                                news_fav.setSelected(true);
                            }
                        } else {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                }, () -> {
                });
    }


    /**
     * Uploads the selected images first, and on success posts the comment with the URLs returned
     * by the server.
     */
    private void UploadRec(final String comment, ArrayList<BaseMedia> list) {
        showProgressBar();
        MultipartBody body = filesToMultipartBody(list);
        RetrofitHelper.getUploadAPI().upLoadzone(body).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressBar();
                    UploadImgs pull = (UploadImgs) response;
                    if (pull.getStatus() == 1) {
                    	// getFurls() becomes the photos value of the comment request.
                    	dispatchSendComment(VodDetailActivity.this, comment, pull.getData().getFurls());
                    } else {
                        ToastHelper.showToastShort(pull.getMessage() + "");
                    }
                }, e -> {
                    // The progress dialog is hidden on both success and error.
                    hideProgressBar();
                    ToastHelper.showToastShort("上传失败");
                });
    }


    /**
     * Creates the dialog once and shows it again on later uploads. The user can dismiss it with
     * back but not by tapping outside.
     */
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
     * Must follow showProgressBar, because it assumes the dialog has been created.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Builds a multipart form from the picked media. Every entry must be an ImageMedia, because
     * each one is cast.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < list.size(); i++) {
            ImageMedia mediaItem = (ImageMedia) list.get(i);
            File file = new File(mediaItem.getPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            // The first file goes in part "onefile" and later ones get their index appended. For
            // three images the parts are onefile, onefile1 and onefile2.
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", new StringBuilder()
                        .append("form-data; name=\"onefile")
                        .append("\"; filename=\"")
                        .append(file.getName())
                        .append("\"")
                        .toString()), fileBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", new StringBuilder()
                        .append("form-data; name=\"onefile")
                        .append(i)
                        .append("\"; filename=\"")
                        .append(file.getName())
                        .append("\"")
                        .toString()), fileBody);
            }
        }
        // The time and signature fields are added after the file parts, signed in the same way as
        // the other requests.
        String timeStr = DateUtil.getTempDate();
        String apiToken = StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", timeStr);
        builder.addFormDataPart("apitoken", apiToken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Looks up the content type from the file name's extension; an unknown extension gives
     * application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * One handler for the bottom bar: comment icon, comment field, share, like and favourite.
     */
    @OnClick({R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share, R.id.news_digg, R.id.news_fav})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                // Toggles between the comment area and the top of the list.
                RecyclerView.LayoutManager mLayoutManager = mRvComment.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) mLayoutManager;
                    int first = linearManager.findFirstVisibleItemPosition();
                    int last = linearManager.findLastVisibleItemPosition();
                    // 只看到头部时跳到评论区，否则回到顶部
                    if (first == 0 && last == 0) {
                        // When only the article header (position 0) is on screen, the list jumps
                        // to position 1, the related-list header just above the comments;
                        // otherwise it jumps back to the top.
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case R.id.news_digg:
                // Guests are sent to login. Logged-in users can like only after the detail has
                // loaded.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // When the user-info response has not arrived, the item is treated as
                        // neither liked nor favourited, so the first click sends type 1.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartZan();
                    }
                }
                break;

            case R.id.news_fav:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能收藏");
                    intent = new Intent();
                    intent.setClass(VodDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mHeaderView != null && mHeaderView.mdetail != null) {
                        // Same default as for likes, so StartCollect never reads a null mDigg.
                        if (mDigg == null) {
                            mDigg = new Digginfo.Digg();
                            mDigg.setDigg(0);
                            mDigg.setFav(0);
                        }
                        StartCollect();
                    }
                }
                break;

            case R.id.tv_comment:
                // Comments are allowed only when the loaded detail has getCancomment() equal to 1;
                // otherwise a "comments closed" toast appears.
                if (mHeaderView != null && mHeaderView.mdetail != null && mHeaderView.mdetail.getCancomment() == 1) {
                    mCommentDialog = new CommentDialog_News("优质评论将会被优先展示", new CommentDialog_News.SendListener() {
                        @Override
                        public void sendComment(String inputText, ArrayList<BaseMedia> selectedImg) {
                            // With images selected, the upload runs first and the comment is sent
                            // from its callback; without images, the comment is sent right away
                            // with null photos.
                            if (selectedImg != null && selectedImg.size() > 0) {
                            	dispatchUploadRec(VodDetailActivity.this, inputText, selectedImg );
                            } else {
                            	dispatchSendComment(VodDetailActivity.this, inputText, null);
                            }
                        }

                    });
                    mCommentDialog.show(getSupportFragmentManager(), "comment");
                } else {
                    ToastHelper.showToastShort("文章已关闭评论");
                }
                break;

            case R.id.news_share:
                // Sharing needs the loaded detail. The header's cached bitmap is passed only when
                // the item has a non-empty image URL and that bitmap has loaded.
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                    Bitmap tempbmp = null;
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 && mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                    	mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),"http://www.news-portal.example/Show/news?infoid="+ mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId());
                    } else {
                    	// Otherwise the share goes out with an empty image URL and a null bitmap.
                    	mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(),"http://www.news-portal.example/Show/news?infoid="+ mHeaderView.mdetail.getId(),"", mHeaderView.mdetail.getDes(), tempbmp, mHeaderView.mdetail.getId());
                    }

                }

                break;
        }
    }

    /**
     * Deletes one of the user's comments. Needs a logged-in user, because the sid is read without
     * a check.
     */
    private void startRemove(final CommentList.Comment item) {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> signMap = new HashMap<>();
        signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
        signMap.put("time", timeStr);
        signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        signMap.put("id", item.getId());
        // Uses the user API rather than the list API that the other comment calls use.
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(signMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o != null) {
                        BaseInfo info = (BaseInfo) o;
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // Removes the item object that was passed in, so the row goes away
                            // without reloading the list.
                            mCommentList.remove(item);
                            mCommentAdapter.notifyDataSetChanged();
                        } else
                            ToastHelper.showToastShort(info.getMessage());
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("删除失败,请稍后重试");
                }, () -> {
                });
    }

    @Override
    public void onStop() {
        // Pauses only a playing video when the activity leaves the screen.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPlayerView != null) {
            // Releases the player before the base class tears the activity down.
            mPlayerView.release();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // With a null player, back does nothing.
        if (mPlayerView != null) {
            // Back first leaves full screen; only a back press in inline mode exits the header and
            // finishes.
            if (mPlayerView.isFullScreen()) {
                mPlayerView.ExitFullScreen();
            } else {
                if (mHeaderView != null) {
                    mHeaderView.exit();
                }
                if (mHeaderView != null && mHeaderView.mdetail != null) {
                }
                finish();
            }
        }

    }


    @Override
    public void onLoadMoreRequested() {
        // With no comments loaded there is no cursor, so no request is sent.
        if (mCommentList.size() > 0) {
            String timeStr = DateUtil.getTempDate();
            HashMap<String, Object> signMap = new HashMap<>();
            signMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken()));
            signMap.put("time", timeStr);
            signMap.put("id", newsid);
            // plid is the id of the last loaded comment and marks where the next page starts.
            signMap.put("plid", mCommentList.get(mCommentList.size() - 1).getId());

            if (MyApplication.getInstance().getCurrentUser() != null) {
                signMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getLminfolistAPI()
                    .getnewscommentmore(signMap)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o != null) {
                            CommentList commentInfo = (CommentList) o;
                            if (commentInfo.getStatus() == 1 && commentInfo.getData() != null) {
                                // A short page ends paging. For example, 3 comments with PAGE_SIZE
                                // 5 calls loadMoreEnd; 5 comments calls loadMoreComplete, and the
                                // next request uses the new last id.
                                if (commentInfo.getData().size() < PAGE_SIZE) {
                                    mCommentAdapter.loadMoreEnd();
                                } else {
                                    mCommentAdapter.loadMoreComplete();
                                }
                                mCommentList.addAll(commentInfo.getData());
                                mCommentAdapter.notifyDataSetChanged();
                            } else {
                                // A non-success status or null data also ends paging.
                                mCommentAdapter.loadMoreEnd();
                            }
                        }
                        finishLoadMoreData();
                    }, throwable -> {
                        // An error only completes this load, so scrolling to the end can request
                        // the same page again.
                        mCommentAdapter.loadMoreComplete();
                    }, () -> {
                    });
        }
    }

    /**
     * Static forwarders let other code call this activity's private methods on a given instance.
     */
    public static void reloadComments(VodDetailActivity activity) {
        activity.loadCommentData();
    }

    public static void dispatchSendComment(VodDetailActivity activity, String comment, String photos) {
        activity.SendComment(comment, photos);
    }

    public static void dispatchUploadRec(VodDetailActivity activity, final String comment, ArrayList img) {
        activity.UploadRec(comment, img);
    }

    public static void dispatchCommentZan(VodDetailActivity activity, BaseViewHolder helper, CommentList.Comment item) {
        activity.StartCommentZan(helper, item);
    }

    public static void dispatchRemoveComment(VodDetailActivity activity, CommentList.Comment item) {
        activity.startRemove(item);
    }

    /**
     * Returns null until user info has loaded or a like/favourite click has created the default.
     */
    public static Digginfo.Digg getDiggInfo(VodDetailActivity activity) {
        return activity.mDigg;
    }

    /**
     * Replaces the like/favourite state that StartZan and StartCollect read, and returns the value
     * passed in.
     */
    public static Digginfo.Digg setDiggInfo(VodDetailActivity activity,Digginfo.Digg digg) {
        activity.mDigg = digg;
        return digg;
    }

    public static int getTempHeight(VodDetailActivity activity) {
        return activity.nTempHeight;
    }

    public static CommentAdapter_News getCommentAdapter(VodDetailActivity activity) {
        return activity.mCommentAdapter;
    }

    public static NewsDetailHeaderView getHeaderView(VodDetailActivity activity) {
        return activity.mHeaderView;
    }

    /**
     * Returns the adapter's live backing list, not a copy; changing it needs notifyDataSetChanged
     * on the comment adapter.
     */
    public static List getCommentList(VodDetailActivity activity) {
        return activity.mCommentList;
    }

    public static View getRelateListView(VodDetailActivity activity) {
        return activity.relatelistView;
    }

    public static NewsLinerAdapter getNewsAdapter(VodDetailActivity activity) {
        return activity.mAdapter;
    }

    /**
     * Also the live list behind the related-news adapter.
     */
    public static List getNewsList(VodDetailActivity activity) {
        return activity.newsList;
    }
}
