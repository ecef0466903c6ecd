/**
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg, native FFmpeg, cannot run on the JVM):
 * turns the items of RxFFmpegInvoke.runCommandRxJava (percent done) into the callbacks the callers override.
 * dispose() (inherited) stops the running command; no callback follows it.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> {

    public abstract void onFinish();

    /**
     * @param progress     percent done, 0 to 100
     * @param progressTime media time processed; -1 here, as nothing is decoded
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(Integer progress) {
        onProgress(progress, -1);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
