/**
 * Stand-in for libVLC's LibVLC (org.videolan.libvlc; the served one needs native libraries and exits the process
 * without them): holds the context and options; decodes nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options != null ? new ArrayList<>(options) : new ArrayList<String>();
    }

    /** Drops the options; a released instance is not used again. */
    public void release() {
        options.clear();
    }
}
