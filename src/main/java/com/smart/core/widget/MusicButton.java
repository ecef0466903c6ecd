/*
 * Turns the view with one ObjectAnimator on its rotation property, built once in the constructor.
 * Pause and resume keep the reached angle. Starting again or stopping cancels the animator, and
 * detaching from the window cancels it too.
 */
package com.smart.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * Cover picture that turns like a record while the music plays: startAction() starts the turning,
 * pauseAction()/resumeAction() hold and continue it, stopMusic() stops it and sets the cover upright.
 */
public class MusicButton extends AppCompatImageView {

    /** Milliseconds per turn. */
    private static final long TURN_DURATION = 20000;

    private final ObjectAnimator mRotation;

    public MusicButton(Context context) {
        this(context, null);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A linear 0-to-360 sweep restarted forever gives an even turn of one revolution per 20
        // seconds, with no hitch at the wrap.
        mRotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mRotation.setDuration(TURN_DURATION);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.setRepeatMode(ValueAnimator.RESTART);
    }

    public void startAction() {
        mRotation.cancel();
        setRotation(0f);
        mRotation.start();
    }

    public void pauseAction() {
        if (mRotation.isRunning()) {
            mRotation.pause();
        }
    }

    public void resumeAction() {
        if (mRotation.isPaused()) {
            mRotation.resume();
        } else if (!mRotation.isRunning()) {
            // When the animator is neither paused nor running, as after stopMusic, the turn begins
            // again from 0 degrees.
            mRotation.start();
        }
    }

    public void stopMusic() {
        // cancel leaves the view at whatever angle it had reached, hence the explicit reset to 0.
        mRotation.cancel();
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever and holds this view, so it is cancelled when the view
        // leaves the window.
        mRotation.cancel();
        super.onDetachedFromWindow();
    }
}
