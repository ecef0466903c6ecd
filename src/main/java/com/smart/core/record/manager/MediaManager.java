/*
 * Keeps one static MediaPlayer for the whole app. Each playSound resets it and loads the new file,
 * so a new clip cuts off the one playing. release frees the player until the next playSound makes
 * a new one.
 */
package com.smart.core.record.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip at a time.
 */
public class MediaManager {

    private static MediaPlayer sMediaPlayer;

    /** Plays the file at path from the start; onCompletion hears its end. */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
            sMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the OnCompletionListener, so
                    // callers hear the end even after a playback error.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // reset returns the player to idle, the only state in which setDataSource is allowed.
            sMediaPlayer.reset();
        }
        try {
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sMediaPlayer.setOnCompletionListener(onCompletion);
            sMediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            sMediaPlayer.prepare();
            sMediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            // A file that can't be loaded leaves the player reset and silent, and onCompletion is
            // not called.
            sMediaPlayer.reset();
        }
    }

    /** Stops playback and frees the player. */
    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }
}
