/**
 * Stand-in for the retrofit-progress library's DownloadProgressHandler (com.ljd.retrofit.progress, not served by
 * Maven Central): receives download progress on the main thread. The callback is named b, as the callers override it.
 */
package com.ljd.retrofit.progress;

import android.os.Handler;
import android.os.Looper;

public abstract class DownloadProgressHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called on the main thread.
     *
     * @param bytesRead     bytes of the body read so far
     * @param contentLength length of the body, -1 when the server does not say
     * @param done          true once the body has been read to its end
     */
    public abstract void b(long bytesRead, long contentLength, boolean done);

    void post(final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                b(bytesRead, contentLength, done);
            }
        });
    }
}
