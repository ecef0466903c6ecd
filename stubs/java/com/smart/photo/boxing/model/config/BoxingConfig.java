/**
 * Stand-in for Bilibili's Boxing media picker as the app ships it renamed (com.smart.photo.boxing, not served
 * by Maven Central): BoxingConfig, what the picker lists and offers.
 */
package com.smart.photo.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    /** Most pictures one MULTI_IMG pick may hold, as in Boxing. */
    public static final int DEFAULT_MAX_COUNT = 9;

    private final Mode mMode;

    /** Drawable of the camera tile, 0 for none. */
    private int mCameraRes;

    private boolean mNeedGif;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    /** Puts a tile that takes a photo with the camera first in the grid, showing the given drawable. */
    public BoxingConfig needCamera(int cameraRes) {
        mCameraRes = cameraRes;
        return this;
    }

    /** Lists GIF pictures too. */
    public BoxingConfig needGif() {
        mNeedGif = true;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }

    public enum Mode {
        /** Several pictures. */
        MULTI_IMG,
        /** One video. */
        VIDEO
    }
}
