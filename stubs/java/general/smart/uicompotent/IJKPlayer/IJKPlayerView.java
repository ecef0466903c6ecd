/**
 * Stand-in for the maker's own UI library (general.smart, not public): IJKPlayer.IJKPlayerView, a video
 * player view (the original wraps ijkplayer; this one plays through android.widget.VideoView). It shows the
 * title and a thumbnail with a start button until played, then a bar with play/pause, a seek bar, the time and
 * a full-screen switch (the screen itself resizes and turns on the full-screen callback). A tap shows or hides
 * the bars, and a vertical drag on the left half changes the window brightness through the light callback.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import general.smart.common.utils.DateUtils;

public class IJKPlayerView extends FrameLayout {

    private static final int SEEK_MAX = 1000;

    private final VideoView mVideoView;

    private final ImageView mThumbnail;

    private final ProgressBar mLoading;

    private final ImageView mStartButton;

    private final TextView mTitle;

    private final LinearLayout mBottomBar;

    private final ImageView mPlayPause;

    private final SeekBar mSeekBar;

    private final TextView mTime;

    private final TextView mFullScreenButton;

    private final int mTouchSlop;

    private String mUrl;

    private boolean mIsLive;

    /** True once the address is handed to the VideoView; an error or release clears it. */
    private boolean mOpened = false;

    private boolean mFullScreen = false;

    private boolean mSeeking = false;

    private float mDownY;

    private float mDownLight;

    private boolean mAdjustingLight;

    private OnFullScreenCallBack mOnFullScreenCallBack;

    private ShowThumbnailCallBack mShowThumbnailCallBack;

    private OnLightSetCallBack mOnLightSetCallBack;

    /**
     * Reposts itself every 500 ms while the video plays, so the bar and time stay current; callers
     * remove any pending run before posting so only one loop runs.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (mVideoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IJKPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mThumbnail = new ImageView(context);
        mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setBackgroundColor(0x66000000);
        mStartButton.setPadding(pad, pad, pad, pad);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setBackgroundColor(0x66000000);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x66000000);
        mBottomBar.setVisibility(GONE);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPlayPause = new ImageView(context);
        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        mBottomBar.addView(mPlayPause, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(SEEK_MAX);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeeking = false;
                int duration = mVideoView.getDuration();
                if (duration > 0) {
                    // Maps the bar's 0 to SEEK_MAX range to milliseconds: progress 250 on a 200000
                    // ms video seeks to 50000 ms, and the long product keeps long videos from
                    // overflowing int.
                    mVideoView.seekTo((int) ((long) duration * seekBar.getProgress() / SEEK_MAX));
                }
                showProgress();
            }
        });
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setPadding(pad, 0, pad, 0);
        mBottomBar.addView(mTime, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mFullScreenButton = new TextView(context);
        mFullScreenButton.setTextColor(Color.WHITE);
        mFullScreenButton.setPadding(pad, pad, pad, pad);
        mFullScreenButton.setText("全屏");
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mFullScreen);
            }
        });
        mBottomBar.addView(mFullScreenButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLoading.setVisibility(GONE);
                mThumbnail.setVisibility(GONE);
                // The player starts by itself once prepared if start was asked for before.
                removeCallbacks(mProgressUpdater);
                post(mProgressUpdater);
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mLoading.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mLoading.setVisibility(GONE);
                }
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(mProgressUpdater);
                mStartButton.setVisibility(VISIBLE);
                mPlayPause.setImageResource(android.R.drawable.ic_media_play);
                showProgress();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The next start opens the address again.
                mOpened = false;
                removeCallbacks(mProgressUpdater);
                mLoading.setVisibility(GONE);
                mStartButton.setVisibility(VISIBLE);
                mPlayPause.setImageResource(android.R.drawable.ic_media_play);
                Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Shows the title and the thumbnail (drawn by the thumbnail callback, set it first) and keeps the
     * address for the start button. A live stream has no seek bar or time.
     */
    public void setVideoInfo(String title, String img, String url, boolean isLive) {
        if (mOpened) {
            // Stopping the open video first makes the next start open the new address rather than
            // resume the old one.
            release();
        }
        mTitle.setText(title);
        mUrl = url;
        mIsLive = isLive;
        mSeekBar.setVisibility(isLive ? GONE : VISIBLE);
        mTime.setVisibility(isLive ? GONE : VISIBLE);
        mThumbnail.setVisibility(VISIBLE);
        mStartButton.setVisibility(VISIBLE);
        if (mShowThumbnailCallBack != null) {
            mShowThumbnailCallBack.ShowThumbnail(mThumbnail, img);
        }
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        mOnFullScreenCallBack = callBack;
    }

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        mShowThumbnailCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        mOnLightSetCallBack = callBack;
    }

    private void play() {
        if (mUrl == null) {
            return;
        }
        // The path is set only on the first start after opening, an error or release; other starts
        // resume the same stream.
        if (!mOpened) {
            mVideoView.setVideoPath(mUrl);
            mOpened = true;
            mLoading.setVisibility(VISIBLE);
        }
        mVideoView.start();
        mStartButton.setVisibility(GONE);
        mBottomBar.setVisibility(VISIBLE);
        mTitle.setVisibility(VISIBLE);
        mPlayPause.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(mProgressUpdater);
        post(mProgressUpdater);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void pause() {
        mVideoView.pause();
        removeCallbacks(mProgressUpdater);
        mStartButton.setVisibility(VISIBLE);
        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Stops playback and frees the player; a later start opens the address again. */
    public void release() {
        removeCallbacks(mProgressUpdater);
        mVideoView.stopPlayback();
        mOpened = false;
        mLoading.setVisibility(GONE);
        mStartButton.setVisibility(VISIBLE);
        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void ExitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        mFullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
        setSystemUiVisibility(fullScreen ? SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
        if (mOnFullScreenCallBack != null) {
            mOnFullScreenCallBack.OnFullScream(fullScreen);
        }
    }

    private void showProgress() {
        if (mIsLive || mSeeking) {
            return;
        }
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (duration > 0) {
            // Position 30000 of 120000 ms sets progress 250; with no known duration the bar keeps
            // its last value.
            mSeekBar.setProgress((int) ((long) position * SEEK_MAX / duration));
        }
        // VideoView reports -1 as the duration before it is prepared, so Math.max shows it as
        // 00:00.
        mTime.setText(DateUtils.generateTime(position) + "/" + DateUtils.generateTime(Math.max(duration, 0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mAdjustingLight = false;
                if (mOnLightSetCallBack != null) {
                    mDownLight = mOnLightSetCallBack.getWindowLight();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // A brightness drag starts only on the left half, only with a light callback, and
                // only after the finger passes the touch slop; once started it follows the finger
                // anywhere.
                if (!mAdjustingLight && mOnLightSetCallBack != null && event.getX() < getWidth() / 2f
                        && Math.abs(dy) > mTouchSlop) {
                    mAdjustingLight = true;
                }
                if (mAdjustingLight) {
                    // Dragging up over the view's whole height brightens from the start value by 1.
                    float light = Math.max(0.01f, Math.min(1f, mDownLight - dy / getHeight()));
                    mOnLightSetCallBack.setWindowLight(light);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger after a brightness drag does not count as a tap.
                if (!mAdjustingLight) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Before the first start the title stays and the bar stays hidden.
        if (mOpened) {
            int visibility = mBottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
            mBottomBar.setVisibility(visibility);
            mTitle.setVisibility(visibility);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressUpdater);
        super.onDetachedFromWindow();
    }

    public interface OnFullScreenCallBack {
        /** The user switched full screen on (true) or off; the screen resizes the view and turns. */
        void OnFullScream(boolean fullScreen);
    }

    public interface ShowThumbnailCallBack {
        /** Load the picture at url into imageView. */
        void ShowThumbnail(ImageView imageView, String url);
    }

    public interface OnLightSetCallBack {
        /** The window brightness, 0 to 1. */
        float getWindowLight();

        void setWindowLight(float light);
    }
}
