/*
 * Runs a three-state touch machine (normal, recording, want-to-cancel) around one MediaRecorder at
 * a time. A press, when permission is set and the button is enabled, starts the recorder and a
 * one-minute timer. Moves switch between the two active states by where the finger is. A release
 * or the timer stops the recorder and either hands the file to the listener or deletes it. mState,
 * mRecorder, mFilePath and mStartTime are shared by these steps, and any state other than normal
 * always has a live recorder behind it, so stopRecorder only ever runs on an existing recorder.
 */
package com.smart.core.record.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.smart.songpan.app.SmartContent;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk button: pressing starts a voice recording (AAC, .m4a) under the app's record folder,
 * letting go finishes it and hands length and file to the AudioFinishRecorderListener. Sliding the
 * finger up off the button and letting go there throws the recording away. A recording stops by
 * itself after a minute. Until setHasRecordPromission(true) the button records nothing.
 */
public class AudioRecordButton extends AppCompatButton {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Recording cap. When the posted timer runs out, the clip is finished and sent just as on a
     * release.
     */
    private static final long MAX_DURATION_MS = 60 * 1000;

    /** How far above the button (dp) the finger must go to cancel. */
    private static final int CANCEL_DISTANCE_DP = 50;

    private static final String RECORD_DIR = SmartContent.APP_CACHE_PATH + "/record";

    private int mState = STATE_NORMAL;

    private boolean mHasRecordPermission;

    private AudioFinishRecorderListener mListener;

    private MediaRecorder mRecorder;

    private String mFilePath;

    /**
     * Taken from elapsedRealtime, so the reported length is unaffected by changes to the wall
     * clock.
     */
    private long mStartTime;

    private final Runnable mMaxDurationReached = new Runnable() {
        @Override
        public void run() {
            // Fires in either active state, so a clip still in the cancel state at the minute is
            // sent rather than thrown away. The check keeps it from stopping a recorder that was
            // already released.
            if (mState != STATE_NORMAL) {
                finishRecording();
            }
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeState(STATE_NORMAL);
    }

    public void setHasRecordPromission(boolean hasPermission) {
        mHasRecordPermission = hasPermission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without permission, or when disabled, the button acts as a plain button and no recorder
        // is ever created.
        if (!mHasRecordPermission || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the recorder can't start, the state stays normal, so the later moves and the
                // release of this gesture do nothing. True is still returned so the rest of the
                // gesture keeps arriving here.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                    postDelayed(mMaxDurationReached, MAX_DURATION_MS);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // Re-checked on every move, so sliding back onto the button returns to
                    // recording.
                    changeState(wantToCancel(event) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // If the timer has already finished the clip, the state is normal and this release
                // does nothing.
                if (mState == STATE_RECORDING) {
                    finishRecording();
                } else if (mState == STATE_WANT_TO_CANCEL) {
                    cancelRecording();
                }
                return true;
            // A gesture taken away by a parent, such as a scrolling list, discards the clip
            // instead of sending it.
            case MotionEvent.ACTION_CANCEL:
                if (mState != STATE_NORMAL) {
                    cancelRecording();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window mid-recording discards the clip, so the recorder and microphone are
        // not left running with no view to stop them.
        if (mState != STATE_NORMAL) {
            cancelRecording();
        }
        super.onDetachedFromWindow();
    }

    private boolean wantToCancel(MotionEvent event) {
        // Worked: at density 2.0 the limit is 100 px. A finger at y = -120, or to the left or
        // right of the button, asks to cancel. Anywhere below the top of the button never does.
        float distance = CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        return event.getY() < -distance || event.getX() < 0 || event.getX() > getWidth();
    }

    private void changeState(int state) {
        mState = state;
        if (state == STATE_RECORDING) {
            setText("松开 结束");
            // super.onTouchEvent is not called while permission is set, so the pressed look is set
            // here by hand and stays even with the finger outside the button.
            setPressed(true);
        } else if (state == STATE_WANT_TO_CANCEL) {
            setText("松开手指，取消发送");
            setPressed(true);
        } else {
            setText("按住 说话");
            setPressed(false);
        }
    }

    private boolean startRecording() {
        File dir = new File(RECORD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current millisecond, so each recording gets a new file.
        mFilePath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs these setters in this order, all before prepare and start, or it
            // throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
            return false;
        }
        mStartTime = SystemClock.elapsedRealtime();
        return true;
    }

    /** Stops the recorder; false if it had recorded nothing usable. */
    private boolean stopRecorder() {
        // Removed first so the timer can't finish a clip that is already being stopped or
        // cancelled.
        removeCallbacks(mMaxDurationReached);
        boolean ok = true;
        try {
            // stop throws RuntimeException when no valid audio was captured, as after a very short
            // press.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        return ok;
    }

    private void finishRecording() {
        // Measured before stopping so the stop itself is not counted. Worked: 2350 ms gives 2.35
        // seconds.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean ok = stopRecorder();
        changeState(STATE_NORMAL);
        if (!ok) {
            new File(mFilePath).delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        }
    }

    private void cancelRecording() {
        // The stop result is ignored because the file is deleted either way.
        stopRecorder();
        changeState(STATE_NORMAL);
        new File(mFilePath).delete();
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
