/*
 * Runs a vertical full-screen video feed. A RecyclerView with a PagerSnapHelper stops on one item
 * at a time. The item that settles when scrolling stops becomes mCurrent: its video path is set
 * and a view is reported for it. Pages get their click handlers as they attach and have their
 * players released as they detach. mCurrent is shared by showPage, the progress runnable and
 * onPause, which all look up the current page through it. Likes and comments first require a
 * logged-in user. On success, count raises the local number and redraws the item.
 */
package com.smart.core.cloudnewyear;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;
import com.smart.songpan.activity.UserLoginActivity;
import com.smart.songpan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen pager over the new-year videos. Extras: "send_object" the videos
 * (ArrayList of ShortVideoinfolist.ShortVideo), "send_int_string" the position to start at,
 * "send_string" the activity id (acid), "send_title" the title. One video fills the screen; it is
 * played and counted as viewed when its page settles. Its page likes it, opens its comments and
 * writes one.
 */
public class Page2Activity extends RxBaseActivity {
    @BindView(R.id.rv_video_detail)
    public RecyclerView rv_video_detail;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Filled from the intent. The adapter and the click handlers share this one list, so its
     * indices are adapter positions.
     */
    private List<ShortVideoinfolist.ShortVideo> videoList = new ArrayList<>();
    private int position;
    private String acid;
    private String title;
    private VideoDetailsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * -1 means no page has been shown yet, so the first valid showPage call never matches it and
     * always proceeds.
     */
    private int mCurrent = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_page2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra leaves the list empty, and showPage then returns at once for any
        // position.
        List<ShortVideoinfolist.ShortVideo> list = (List<ShortVideoinfolist.ShortVideo>) getIntent().getSerializableExtra("send_object");
        if (list != null) {
            videoList.addAll(list);
        }
        // Defaults to 0 when the extra is absent; showPage ignores a position outside the list.
        position = getIntent().getIntExtra("send_int_string", 0);
        acid = getIntent().getStringExtra("send_string");
        title = getIntent().getStringExtra("send_title");
        mLayoutManager = new LinearLayoutManager(this);
        rv_video_detail.setLayoutManager(mLayoutManager);
        // The snap helper makes every fling stop on one whole item, which
        // findFirstCompletelyVisibleItemPosition relies on to name the page.
        new PagerSnapHelper().attachToRecyclerView(rv_video_detail);
        // The adapter is given videoList itself, the same list the like and comment callbacks
        // change.
        mAdapter = new VideoDetailsAdapter(rv_video_detail, videoList);
        rv_video_detail.setAdapter(mAdapter);
        // Handlers are set again each time a recycled holder reattaches, so they always act on
        // that holder's current item. Every page that leaves the window has its player released.
        rv_video_detail.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                bindActions((VideoDetailsAdapter.MyViewHolder) rv_video_detail.getChildViewHolder(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ((VideoDetailsAdapter.MyViewHolder) rv_video_detail.getChildViewHolder(view)).playTextureView.release();
            }
        });
        rv_video_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so a page is shown after the drag and the snap
                // have finished, not during them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, and showPage ignores that value.
                    showPage(mLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        // scrollToPosition lays out the start page on a later pass, so showPage is posted to run
        // after that layout, when the holder can be found.
        rv_video_detail.scrollToPosition(position);
        rv_video_detail.post(new Runnable() {
            @Override
            public void run() {
                showPage(position);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Clicks of one page: the video pauses and resumes, the icons like, comment and write. */
    private void bindActions(final VideoDetailsAdapter.MyViewHolder holder) {
        // The tap toggles according to the player's current state and keeps the pause icon visible
        // exactly while the video is paused.
        holder.videoTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.playTextureView.isPlaying()) {
                    holder.playTextureView.pause();
                    holder.playPauseIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.playTextureView.start();
                    holder.playPauseIcon.setVisibility(View.GONE);
                }
            }
        });
        // Seeking works only when the duration is known (above 0). During the drag the target and
        // the total are shown, and the seek itself happens on release.
        holder.videoTouchView.setOnSeekListener(new VideoTouchView.OnSeekListener() {
            @Override
            public void onSeeking(float offset) {
                int duration = holder.playTextureView.getDuration();
                if (duration > 0) {
                    holder.rl_change_progress.setVisibility(View.VISIBLE);
                    holder.tv_change_progress.setText(time(target(holder, offset)) + "/" + time(duration));
                }
            }

            @Override
            public void onSeekEnd(float offset) {
                holder.rl_change_progress.setVisibility(View.GONE);
                if (holder.playTextureView.getDuration() > 0) {
                    holder.playTextureView.seekTo(target(holder, offset));
                }
            }
        });
        holder.zanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be negative while the item is changing; digg and write
                // return early in that case.
                if (checkLogin()) digg(holder.getAdapterPosition());
            }
        });
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the id matches the item that this holder
                // shows now.
                int p = holder.getAdapterPosition();
                if (p >= 0) new VideoCommentDialogFragment(videoList.get(p).getId()).show(getSupportFragmentManager(), "VideoCommentDialog");
            }
        });
        holder.writeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) write(holder.getAdapterPosition());
            }
        });
    }

    /** The position a sideways drag leads to: the whole width is the whole video. */
    private static int target(VideoDetailsAdapter.MyViewHolder holder, float offset) {
        // Example: a 60000 ms video at 10000 ms with offset 0.25 gives 10000 + 15000 = 25000. The
        // result is clamped to 0..duration, so an offset of -1 gives 0.
        int duration = holder.playTextureView.getDuration();
        return Math.max(0, Math.min(duration, holder.playTextureView.getCurrentPosition() + (int) (offset * duration)));
    }

    private static String time(int ms) {
        // Minutes are not wrapped at 60, so 3725000 ms reads 62:05.
        return String.format(java.util.Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** Shows the playing video's position on its page's bar, twice a second. */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // The holder is looked up by mCurrent on every tick, because recycling changes which
            // holder a position has. It is null while that page is not laid out, and the tick then
            // only reschedules.
            RecyclerView.ViewHolder holder = rv_video_detail.findViewHolderForAdapterPosition(mCurrent);
            if (holder instanceof VideoDetailsAdapter.MyViewHolder) {
                VideoDetailsAdapter.MyViewHolder page = (VideoDetailsAdapter.MyViewHolder) holder;
                int duration = page.playTextureView.getDuration();
                if (duration > 0) {
                    // The max is set on every tick, so the bar follows the duration once the
                    // player knows it.
                    page.pb_play_progress.setMax(duration);
                    page.pb_play_progress.setProgress(page.playTextureView.getCurrentPosition());
                    page.tv_progress.setText(time(page.playTextureView.getCurrentPosition()) + "/" + time(duration));
                }
            }
            // Reposts itself, so the loop runs from onResume until onPause removes it.
            rv_video_detail.postDelayed(this, 500);
        }
    };

    /** Plays the video of the settled page and counts the view once per page change. */
    private void showPage(int p) {
        // Repeated idle events on the same page return here, so a view is reported once per change
        // of page.
        if (p < 0 || p >= videoList.size() || p == mCurrent) {
            return;
        }
        // mCurrent moves to p even when the holder is not found, and the view is still reported.
        mCurrent = p;
        RecyclerView.ViewHolder holder = rv_video_detail.findViewHolderForAdapterPosition(p);
        if (holder instanceof VideoDetailsAdapter.MyViewHolder) {
            ((VideoDetailsAdapter.MyViewHolder) holder).playTextureView.setVideoPath(videoList.get(p).getMediaurl());
            ((VideoDetailsAdapter.MyViewHolder) holder).playPauseIcon.setVisibility(View.GONE);
        }
        HashMap<String, Object> map = new HashMap<>();
        String time = DateUtil.getTempDate();
        // signRequest is handed the map and runs before this put, so whatever it writes is already
        // in the map when its returned sid goes under "sid".
        map.put("sid", RequestSigner.signRequest(new StringBuilder().append(time), map, "apitoken", "time", time));
        map.put("id", videoList.get(p).getId());
        // The reply and any error of the view report are both ignored; bindToLifecycle ends the
        // call with the activity.
        RetrofitHelper.getNewYearAPI().view(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * With no user it shows a toast and opens the login screen. The tapped action is dropped, not
     * replayed after login.
     */
    private boolean checkLogin() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            startActivity(new Intent(this, UserLoginActivity.class));
            return false;
        }
        return true;
    }

    private void digg(final int p) {
        if (p < 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String time = DateUtil.getTempDate();
        map.put("sid", RequestSigner.signRequest(new StringBuilder().append(time), map, "apitoken", "time", time));
        map.put("id", videoList.get(p).getId());
        // The local like count rises only after a status-1 reply, through the runnable that count
        // calls.
        count(RetrofitHelper.getNewYearAPI().diggmatch(map), "点赞成功", "点赞失败，请稍后重试", new Runnable() {
            @Override
            public void run() {
                videoList.get(p).setDiggs(videoList.get(p).getDiggs() + 1);
            }
        }, p);
    }

    private void write(final int p) {
        if (p < 0) {
            return;
        }
        // Each dialog gets a new EditText. Blank input is refused with a toast, and the dialog
        // closes as usual without sending anything.
        final EditText input = new EditText(this);
        input.setHint("写评论...");
        new AlertDialog.Builder(this).setTitle("留言").setView(input)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (input.getText().toString().trim().length() == 0) {
                            ToastHelper.showToastShort("请输入留言内容");
                        } else {
                            // The text is trimmed before it is sent.
                            comment(p, input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void comment(final int p, String content) {
        // This map holds String values, so the id is turned into text here; the signing step is
        // the same as for likes.
        HashMap<String, String> map = new HashMap<>();
        String time = DateUtil.getTempDate();
        map.put("sid", RequestSigner.signRequest(new StringBuilder().append(time), map, "apitoken", "time", time));
        map.put("id", "" + videoList.get(p).getId());
        map.put("content", content);
        count(RetrofitHelper.getNewYearAPI().commentac(map), "留言成功", "留言失败，请稍后重试", new Runnable() {
            @Override
            public void run() {
                videoList.get(p).setReplys(videoList.get(p).getReplys() + 1);
            }
        }, p);
    }

    /** Sends a like or a comment of the video at p; on success toasts ok, counts it and redraws the page. */
    private void count(Observable<? extends BaseInfo> call, final String ok, final String failed, final Runnable counted, final int p) {
        // The callbacks run on the main thread, where the toasts, the count change and
        // notifyItemChanged take place.
        call.compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        // Status 1 means success. Any other status shows the server message, which
                        // reads "null" when the message is null.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort(ok);
                            counted.run();
                            // p is the position captured when the click happened, so the redraw
                            // targets that item.
                            mAdapter.notifyItemChanged(p);
                        } else {
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort(failed);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress loop runs only while the activity is resumed. Starting it here and removing
        // it in onPause keeps a single loop going.
        rv_video_detail.postDelayed(mProgress, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        rv_video_detail.removeCallbacks(mProgress);
        // The current page's player is paused, not released, so a tap can start it again.
        RecyclerView.ViewHolder holder = rv_video_detail.findViewHolderForAdapterPosition(mCurrent);
        if (holder instanceof VideoDetailsAdapter.MyViewHolder) {
            ((VideoDetailsAdapter.MyViewHolder) holder).playTextureView.pause();
        }
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
