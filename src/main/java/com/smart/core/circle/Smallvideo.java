/*
 * Reads one circle post from the intent, shows its username as the title and streams its media URL
 * in a VideoView with the standard media controls. All the work happens in initViews; the loading
 * hooks of the base activity are empty.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.songpan.R;

/**
 * Plays the video of one circle post. Extras: "send_object" the post (CircleItem.Circle),
 * "send_int" 0.
 */
public class Smallvideo extends RxBaseActivity {
    private CircleItem.Circle circle;
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        circle = (CircleItem.Circle) getIntent().getSerializableExtra("send_object");
        type = getIntent().getIntExtra("send_int", 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a post nothing is played and the title keeps its layout text; only the back
        // button acts.
        if (circle != null) {
            ((TextView) findViewById(R.id.title)).setText(circle.getUsername());
            VideoView video = (VideoView) findViewById(R.id.smallvideo_view);
            // The controller is attached before the URI is set. start() may be called right away,
            // because VideoView begins playback once the stream is prepared.
            video.setMediaController(new MediaController(this));
            video.setVideoURI(Uri.parse(circle.getMediaurl()));
            video.start();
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
