/*
 * Parameterised Glide transformation whose only state is the radius, converted to pixels once in
 * the constructor. That pixel radius is part of equality, the hash and the disk cache key, so
 * different radii are cached apart.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size and rounds its corners by a radius given in dp. The
 * crop is done here because a transform set on a request replaces an earlier centerCrop().
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.smart.core.glide.GlideRoundTransform";

    private final int mRadiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        super();
        // Converts dp to px. Density 3.0 with 4 dp gives 12 px, and density 1.5 with 3 dp gives
        // 4.5, which Math.round makes 5.
        mRadiusPx = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Crops to the output size first, so the corners are rounded on the final bitmap rather
        // than cut away by a later crop.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Compares pixel radii, not dp. For example, 4 dp at density 3 and 6 dp at density 2 both
        // give 12 px and compare equal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadiusPx == mRadiusPx;
    }

    @Override
    public int hashCode() {
        // Mixes the radius into the hash so that equal transforms hash alike and different radii
        // usually differ.
        return ID.hashCode() * 31 + mRadiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appends the radius to ID, so a 12 px transform hashes ID followed by the text 12 and
        // gets its own disk cache entries.
        messageDigest.update((ID + mRadiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
