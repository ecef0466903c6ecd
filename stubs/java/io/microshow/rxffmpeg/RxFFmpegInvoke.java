/**
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, native FFmpeg, cannot run on the JVM):
 * re-encodes nothing; it copies the input file (the argument after "-i") to the output path (the last argument),
 * emitting the percent copied, on an io thread with results on the main thread. lastCommand keeps the last command run.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public static volatile String[] lastCommand;

    public Flowable<Integer> runCommandRxJava(final String[] command) {
        lastCommand = command;
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                String input = null;
                for (int i = 0; i < command.length - 1; i++) {
                    if ("-i".equals(command[i])) {
                        input = command[i + 1];
                    }
                }
                if (input == null || command.length < 3) {
                    emitter.onError(new IllegalArgumentException("no input or output in the command"));
                    return;
                }
                File in = new File(input);
                long total = in.length();
                long copied = 0;
                int percent = -1;
                InputStream is = new FileInputStream(in);
                try {
                    OutputStream os = new FileOutputStream(command[command.length - 1]);
                    try {
                        byte[] buf = new byte[64 * 1024];
                        int n;
                        while (!emitter.isCancelled() && (n = is.read(buf)) != -1) {
                            os.write(buf, 0, n);
                            copied += n;
                            int p = total > 0 ? (int) (copied * 100 / total) : 100;
                            if (p != percent) {
                                percent = p;
                                emitter.onNext(p);
                            }
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
