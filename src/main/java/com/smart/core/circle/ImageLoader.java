/*
 * Every public method is a thin wrapper that forwards its three arguments to apply without change,
 * so a change to apply changes all of them at once. apply only configures the request: it starts
 * no load, and the caller still has to finish the chain. Nothing is stored between calls.
 */
package com.smart.core.circle;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;

/**
 * Applies a disk cache strategy and a placeholder (shown while loading) to a Glide request and hands the request
 * back for more options and into(..). All names do the same; {@link #apply} holds the one body.
 */
public class ImageLoader {

    /**
     * The disk cache strategy is set first and the placeholder second. Each call returns the
     * request type, so the result can still be used as a GlideRequest<Drawable>.
     */
    public static GlideRequest<Drawable> apply(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return request.diskCacheStrategy(strategy).placeholder(placeholder);
    }

    /**
     * This method and every method below it return exactly what apply returns for the same
     * arguments; none of them adds options of its own.
     */
    public static GlideRequest<Drawable> applyCacheAndPlaceholder(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> applyDefaultOptions(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> applyOptions(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> display(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> load(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> loadImage(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> withCacheAndPlaceholder(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }

    public static GlideRequest<Drawable> withDefaults(GlideRequest<Drawable> request, DiskCacheStrategy strategy, @DrawableRes int placeholder) {
        return apply(request, strategy, placeholder);
    }
}
