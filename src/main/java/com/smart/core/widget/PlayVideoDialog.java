/*
 * Opens dialog_play_video and starts its VideoView on mUrl as soon as the dialog is created.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.smart.songpan.R;

/**
 * Plays the video at url.
 */
public class PlayVideoDialog extends Dialog {
    private String mUrl;

    public PlayVideoDialog(Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_video);
        VideoView video = (VideoView) findViewById(R.id.play_video_view);
        // start() is called right after setting the source, and VideoView begins playing once the
        // source is prepared.
        video.setVideoURI(Uri.parse(mUrl));
        video.start();
    }
}
