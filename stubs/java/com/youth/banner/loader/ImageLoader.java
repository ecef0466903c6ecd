/**
 * Stand-in for the Banner library's (com.youth.banner 1.4.x, not served by Maven Central) loader.ImageLoader:
 * makes the ImageView of one banner page and fills it from the page's entry (a URL, file, resource id...).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** Shows the image named by path in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
