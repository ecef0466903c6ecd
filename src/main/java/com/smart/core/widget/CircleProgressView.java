/*
 * Draws a 270-degree arc whose start angle moves with elapsed time. spin() sets the flag and
 * resets the frame clock. Each onDraw advances mAngle by the time since mLastFrame and requests
 * another frame while spinning and visible. Clearing the flag ends that loop and leaves the arc
 * where it stopped.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Loading spinner: an arc in the theme's accent colour that turns while spin() is on and stands
 * still after stopSpinning().
 */
public class CircleProgressView extends View {

    /** Degrees per second. */
    private static final float SPEED = 270f;

    private static final float SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mBounds = new RectF();

    private boolean mSpinning;

    private float mAngle;

    private long mLastFrame;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        // This is used when the theme has no colorAccent or it does not resolve to a colour
        // integer.
        int color = 0xFF2196F3;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = accent.data;
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void spin() {
        mSpinning = true;
        // Resetting the clock keeps the first frame from jumping by all the time the spinner was
        // stopped.
        mLastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is drawn centred on the bounds, so insetting by half its width keeps the 3dp
        // line inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            // For example, a 16 ms frame advances the arc by 270 × 16 / 1000 = 4.32 degrees. The
            // modulo keeps the angle below 360.
            mAngle = (mAngle + SPEED * (now - mLastFrame) / 1000f) % 360f;
            mLastFrame = now;
        }
        // drawArc counts from the right-hand side, so subtracting 90 puts angle 0 at the top. The
        // 270 sweep leaves a 90-degree gap.
        canvas.drawArc(mBounds, mAngle - 90f, SWEEP, false, mPaint);
        if (mSpinning && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A hidden view posts no more frames, so the clock is reset here to avoid a jump when
        // drawing resumes. A spinning view that becomes visible restarts its frame loop with
        // invalidate.
        mLastFrame = SystemClock.uptimeMillis();
        if (mSpinning && visibility == VISIBLE) {
            invalidate();
        }
    }
}
