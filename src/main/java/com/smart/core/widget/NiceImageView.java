/*
 * Clips the picture's drawing to a rounded rectangle path that is rebuilt whenever the view's size
 * changes.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture is drawn with rounded corners (4dp).
 */
public class NiceImageView extends AppCompatImageView {

    private static final float CORNER_DP = 4f;

    private final Path mClip = new Path();

    private final RectF mRect = new RectF();

    private final float mRadius;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted to pixels once; for example, density 3 gives 12 px.
        mRadius = CORNER_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClip.reset();
        // The path spans the whole view including padding, so the corners round the view's outer
        // edge.
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before the image draws and removed afterwards, so it limits only this
        // view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
