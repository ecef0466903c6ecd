/*
 * Tracks one gesture at a time from its down point. A move becomes a seek only once its horizontal
 * distance passes the touch slop and is larger than its vertical distance. From then on, every
 * move and the final up or cancel go to the listener and are consumed. Gestures that never become
 * seeks fall through to FrameLayout, so a plain tap reaches the click handling enabled in the
 * constructor.
 */
package com.smart.core.cloudnewyear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Touch layer of a short-video page (item_video_details): holds the video surface and takes the
 * taps and drags made on the playing video. A tap is a click; a sideways drag reports how far it
 * went as a share of the view's width (-1..1), while it moves and when it ends.
 */
public class VideoTouchView extends FrameLayout {

    public interface OnSeekListener {
        void onSeeking(float offset);

        void onSeekEnd(float offset);
    }

    private OnSeekListener mSeekListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSeeking;

    public VideoTouchView(Context context) {
        this(context, null);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes View.onTouchEvent accept ACTION_DOWN, so this view receives the
        // rest of the gesture even when no child takes it.
        setClickable(true);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mSeekListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Clearing the flag here makes each new gesture decide afresh whether it is a
                // seek.
                mSeeking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mSeeking && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    // a sideways drag is a seek: the list must not take it as a scroll
                    mSeeking = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mSeeking) {
                    if (mSeekListener != null) mSeekListener.onSeeking(offset(event));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSeeking) {
                    mSeeking = false;
                    // Returning true skips super, so a drag that became a seek never also fires a
                    // click.
                    if (mSeekListener != null) mSeekListener.onSeekEnd(offset(event));
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private float offset(MotionEvent event) {
        // The offset is horizontal travel divided by width, clamped to -1..1. For example, a 270
        // px drag right on a 1080 px view gives 0.25, and a view not yet laid out, with width 0,
        // gives 0.
        return getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, (event.getX() - mDownX) / getWidth()));
    }
}
