package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.smart.songpan.R;

/**
 * Plays the video at url once it shows; the playback stops when the dialog closes.
 */
public class PlayVideoDialog extends Dialog {
    private String mUrl;
    private VideoView mVideoView;

    public PlayVideoDialog(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_video);
        mVideoView = (VideoView) findViewById(R.id.play_video_view);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss();
            }
        });
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onStop();
    }
}
