/*
 * Configures Glide for the app; returning false from isManifestParsingEnabled keeps Glide from
 * loading modules declared in the manifest.
 */
package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Glide's annotation processor turns this into com.smart.GlideApp, GlideRequests and GlideRequest. */
@GlideModule
public final class SongpanGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
