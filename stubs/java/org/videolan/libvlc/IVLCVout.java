/**
 * Stand-in for libVLC's IVLCVout (org.videolan.libvlc; the served one needs native libraries): the video output a
 * MediaPlayer renders into.
 */
package org.videolan.libvlc;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface IVLCVout {

    void setVideoSurface(Surface surface, SurfaceHolder surfaceHolder);

    void attachViews();

    void detachViews();
}
