/**
 * Stand-in for Bilibili's Boxing media picker as the app ships it renamed (com.smart.photo.boxing, not served
 * by Maven Central): BoxingMediaLoader, the one place the picker gets its image loader from.
 */
package com.smart.photo.boxing;

import android.widget.ImageView;

import com.smart.photo.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        mLoader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (mLoader == null) {
            throw new IllegalStateException("BoxingMediaLoader.init must be called first");
        }
        mLoader.displayThumbnail(img, absPath, width, height);
    }
}
