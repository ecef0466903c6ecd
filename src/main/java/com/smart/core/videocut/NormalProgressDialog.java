/*
 * The constructor builds the window in a fixed order: no title, then the content, then the view
 * lookups. After that the dialog only holds the two views and a main-thread handler. Each
 * setProgress call becomes one posted update that sets both the bar and the text.
 */
package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.core.listener.OnOkCancelListener;
import com.smart.songpan.R;

/**
 * Progress window of a long job (the video compression): a bar and a percentage, filled in by
 * setProgress(0..100) from any thread. A touch outside does not close it; the back key cancels it,
 * which the listener hears as onCancel(). The layout needs a ProgressBar progress_bar and a TextView
 * progress_text.
 */
public class NormalProgressDialog extends Dialog {

    /**
     * Bound to the main looper whatever thread builds the dialog, so posted updates always run
     * where views may be touched.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ProgressBar mProgressBar;

    private final TextView mProgressText;

    public NormalProgressDialog(Context context, @LayoutRes int layoutId, final OnOkCancelListener listener) {
        super(context);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A max of 100 lets the bar take the percent value directly.
        mProgressBar.setMax(100);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        // Only a cancel, by the back key or cancel(), reaches the listener; a plain dismiss() does
        // not call onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /** Percent done, 0 to 100. */
    public void setProgress(final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Values out of range are clamped: 150 shows 100% and -5 shows 0%. Updates run in
                // the order they were posted, so the last call wins.
                int percent = Math.max(0, Math.min(progress, 100));
                mProgressBar.setProgress(percent);
                mProgressText.setText(percent + "%");
            }
        });
    }
}
