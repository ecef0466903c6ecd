/**
 * Stand-in for Bilibili's Boxing media picker as the app ships it renamed (com.smart.photo.boxing, not served
 * by Maven Central): BaseMedia, one picked file of the device's media store.
 */
package com.smart.photo.boxing.model.entity;

import java.io.Serializable;

public class BaseMedia implements Serializable {

    /** Absolute file path. */
    protected final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
