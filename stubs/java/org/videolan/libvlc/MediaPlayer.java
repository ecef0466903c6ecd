/**
 * Stand-in for libVLC's MediaPlayer (org.videolan.libvlc; the served one needs native libraries and exits the
 * process without them): keeps the player's state (media, playing/paused/stopped, time, position) without decoding
 * anything. Time is the wall-clock time spent playing since the media was set; the length is 0 (unknown), as
 * nothing is parsed.
 */
package org.videolan.libvlc;

import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

public class MediaPlayer {

    private final LibVLC libVLC;
    private Media media;
    private boolean playing;
    private boolean released;
    private long playedTime;
    private long playStartedAt;
    private float position;
    private final Vout vout = new Vout();

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        stop();
        this.media = media;
    }

    public void play() {
        if (released || media == null || playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        if (playing) {
            playedTime += SystemClock.elapsedRealtime() - playStartedAt;
            playing = false;
        }
    }

    public void stop() {
        playing = false;
        playedTime = 0;
        position = 0;
    }

    public void release() {
        stop();
        media = null;
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played. */
    public long getTime() {
        return playing ? playedTime + SystemClock.elapsedRealtime() - playStartedAt : playedTime;
    }

    /** Milliseconds; 0 as the length of the media is not known. */
    public long getLength() {
        return 0;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    /** The position set last, 0..1. */
    public float getPosition() {
        // This only moves when setPosition is called and does not advance with getTime, unlike
        // libVLC, where the position moves as the media plays.
        return position;
    }

    private static class Vout implements IVLCVout {
        private Surface surface;
        private boolean attached;

        @Override
        public void setVideoSurface(Surface surface, SurfaceHolder surfaceHolder) {
            this.surface = surface;
        }

        @Override
        public void attachViews() {
            // Without a surface this only leaves attached false, whereas libVLC throws
            // IllegalStateException.
            attached = surface != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }
    }
}
