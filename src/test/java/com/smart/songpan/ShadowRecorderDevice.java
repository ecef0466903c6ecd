/*
 * Shadows MediaRecorder.stop: after the inherited stop runs, a fixed twelve-byte header is written
 * to the recorder's output path, so code that reads that path afterwards finds a file there.
 */
package com.smart.songpan;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The camera and microphone as a plain stand-in: a recording leaves a small file at the output
 * path when it stops, so the screens after the recorder have a video to work with.
 */
@Implements(MediaRecorder.class)
public class ShadowRecorderDevice extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            // stop declares no checked exception, so a failed write is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
