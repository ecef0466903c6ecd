/**
 * Stand-in for Bilibili's Boxing media picker as the app ships it renamed (com.smart.photo.boxing, not served
 * by Maven Central): IBoxingMediaLoader, the image loader the app hands to BoxingMediaLoader.
 */
package com.smart.photo.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {

    /** Loads a thumbnail, width by height px, of the picture or video file at absPath into img. */
    void displayThumbnail(ImageView img, String absPath, int width, int height);
}
