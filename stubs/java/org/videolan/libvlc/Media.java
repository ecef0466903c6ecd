/**
 * Stand-in for libVLC's Media (org.videolan.libvlc; the served one needs native libraries): the address of what to
 * play; nothing is opened or parsed.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final LibVLC libVLC;
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }
}
