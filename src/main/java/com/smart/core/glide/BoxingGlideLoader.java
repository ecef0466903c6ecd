/*
 * Implements the picker's loader interface with one Glide request per call. The picker supplies
 * the target view, the file path and the wanted size.
 */
package com.smart.core.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.photo.boxing.loader.IBoxingMediaLoader;

import java.io.File;

/**
 * The picker's thumbnail loader: Glide decodes the picture, or a frame of the video, at absPath and
 * shows it centre-cropped at the size the picker asks for.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        // Loads from a File built from absPath. override makes Glide decode at width by height
        // instead of the full source size, and centerCrop fills the view. The request is tied to
        // the view's context.
        Glide.with(img.getContext())
                .load(new File(absPath))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(img);
    }
}
