package com.smart.core.cloudnewyear;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Touch layer of a short-video page (item_video_details): holds the video surface and takes the
 * taps and drags made on the playing video.
 */
public class VideoTouchView extends FrameLayout {

    public VideoTouchView(Context context) {
        super(context);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
