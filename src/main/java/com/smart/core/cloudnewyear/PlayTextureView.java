/*
 * Keeps at most one MediaPlayer and ties it to the TextureView's surface. The surface callbacks
 * create and drop the Surface, and open runs only once both a path and a surface exist, whichever
 * arrives second. mPrepared gates the duration, position, seek and start calls, which return 0 or
 * do nothing until the asynchronous prepare finishes. Playback begins by itself in the prepared
 * callback, so callers never need to call start for the first play.
 */
package com.smart.core.cloudnewyear;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Surface a short video is played onto (item_video_details): setVideoPath plays the address in a
 * loop once the surface is ready; pause, start, seekTo and release follow the page's state.
 */
public class PlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private String mPath;
    private boolean mPrepared;

    public PlayTextureView(Context context) {
        this(context, null);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        // Freeing the old player first keeps a single player alive. When no surface exists yet,
        // the path waits in mPath for onSurfaceTextureAvailable.
        release();
        mPath = path;
        if (mSurface != null) {
            open();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Length in ms, 0 until it is known. */
    public int getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int ms) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(ms);
        }
    }

    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    private void open() {
        // A null or empty path leaves mPlayer null, so nothing plays until setVideoPath gives a
        // non-empty address.
        if (mPath == null || mPath.length() == 0) {
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mPath);
            mPlayer.setSurface(mSurface);
            mPlayer.setLooping(true);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure frees the half-built player and leaves mPrepared false, so later
            // calls see no player instead of getting an exception.
            release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        // After onSurfaceTextureDestroyed has released the player, a new surface reopens mPath
        // from the beginning, because release keeps mPath.
        if (mPlayer == null) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is freed before returning true, which lets TextureView release the
        // SurfaceTexture, so nothing still renders into it.
        release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
