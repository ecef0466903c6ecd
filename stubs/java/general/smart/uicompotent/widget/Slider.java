/**
 * Stand-in for the maker's own UI library (general.smart, not public): widget.Slider, a horizontal
 * progress slider with values 0 to 1000. It draws a track, the part up to the value and a round thumb.
 * Dragging moves the thumb, and the listener hears the new value when the finger is lifted.
 */
package general.smart.uicompotent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Slider extends View {

    private static final int MAX = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mDensity;

    private int mValue = 0;

    /** While the finger is down, setValue from playback progress is ignored so the thumb follows the finger. */
    private boolean mDragging = false;

    private OnValueChangedListener mOnValueChangedListener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mOnValueChangedListener = listener;
    }

    /** Values outside 0-1000 are clamped. */
    public void setValue(int value) {
        if (mDragging) {
            return;
        }
        mValue = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (24 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float thumbRadius() {
        return 7 * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = left + (right - left) * mValue / MAX;
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFCCCCCC);
        canvas.drawLine(left, centerY, right, centerY, mPaint);
        int color = isEnabled() ? 0xFFE8453C : 0xFF999999;
        mPaint.setColor(color);
        canvas.drawLine(left, centerY, x, centerY, mPaint);
        canvas.drawCircle(x, centerY, thumbRadius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                mDragging = false;
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged(mValue);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        mValue = Math.round(fraction * MAX);
        invalidate();
    }

    public interface OnValueChangedListener {
        /** The value (0-1000) the user dragged the slider to. */
        void onValueChanged(int value);
    }
}
