/*
 * Finds its views in the constructor, so the progress setters work even before show(). Both
 * setters post to a main-looper Handler, so the views are changed only on the main thread and
 * updates run in call order. That order is why setProgress's runnable sees the mMaxSize from an
 * earlier setMaxSize call. Every cancel path ends in the OnCancelListener.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.songpan.R;

import java.util.Locale;

/**
 * Download progress window: a bar and "done / total" in MB, filled in by setMaxSize(bytes) and
 * setProgress(bytes) from any thread. Its cancel button, the back key and cancel() all tell the
 * listener onCancel() (the caller stops the download); a touch outside does nothing. The layout
 * needs a ProgressBar progress_bar, a TextView progress_text and a cancel view progress_cancel.
 */
public class SmartProgressDialog extends Dialog {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ProgressBar mProgressBar;

    private final TextView mProgressText;

    /**
     * This field is written and read only inside posted runnables, on the main thread.
     */
    private int mMaxSize;

    public SmartProgressDialog(Context context, @LayoutRes int layoutId, final OnOkCancelListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        findViewById(R.id.progress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used because dismiss() would close the dialog without running the
                // OnCancelListener, and the listener would never hear onCancel.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /** Total size in bytes (0 or less when unknown). */
    public void setMaxSize(final int maxSize) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMaxSize = maxSize;
                // An unknown size shows a moving bar. setMax is skipped in that case, so the bar
                // keeps its previous maximum.
                mProgressBar.setIndeterminate(maxSize <= 0);
                if (maxSize > 0) {
                    mProgressBar.setMax(maxSize);
                }
            }
        });
    }

    /** Bytes done so far. */
    public void setProgress(final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
                if (mMaxSize > 0) {
                    // Locale.US keeps the dot as the decimal mark. For example, 5,242,880 done of
                    // 10,485,760 bytes shows "5.00M/10.00M".
                    mProgressText.setText(String.format(Locale.US, "%.2fM/%.2fM", toMb(progress), toMb(mMaxSize)));
                } else {
                    // Without a total, only the amount done is shown, for example "1.50M".
                    mProgressText.setText(String.format(Locale.US, "%.2fM", toMb(progress)));
                }
            }
        });
    }

    private static float toMb(int bytes) {
        // Sizes are int, so the largest is 2,147,483,647 bytes, about 2048M.
        return bytes / 1024f / 1024f;
    }
}
