package com.smart.core.cloudnewyear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Surface a short video is played onto (item_video_details).
 */
public class PlayTextureView extends TextureView {

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
