/*
 * Replaces the spanned characters with the same text drawn inside an outlined rounded rectangle.
 * getSize reserves the text width plus three paddings, while draw frames only the text width plus
 * two, so the third padding becomes the gap after the tag. Padding and stroke scale with the
 * paint's text size.
 */
package com.smart.core.xwmcenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Tag label inside a text: the spanned text in textColor within a rounded frame in bgColor (corner
 * radius in px), followed by a small gap.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int mTextColor;

    private final int mBgColor;

    private final int mRadius;

    private final RectF mRect = new RectF();

    public RoundBackgroundColorSpan(int textColor, int bgColor, int radius) {
        mTextColor = textColor;
        mBgColor = bgColor;
        mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float padding = padding(paint);
        // Example: text size 40 gives padding 10, so text 100 px wide takes round(100 + 30) = 130
        // px.
        return Math.round(paint.measureText(text, start, end) + padding * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour, style and stroke width are
        // saved here and restored after drawing.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        float padding = padding(paint);
        // The stroke is a sixteenth of the text size and never under 1 px; half of it is inset at
        // the sides and added outward past ascent and descent.
        float stroke = Math.max(1f, paint.getTextSize() / 16f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        mRect.set(x + stroke / 2, y + fm.ascent - stroke / 2,
                x + paint.measureText(text, start, end) + padding * 2 - stroke / 2, y + fm.descent + stroke / 2);
        // The radius is capped at half the frame height, so a large radius gives a pill shape and
        // the corners never overlap.
        float radius = Math.min(mRadius, mRect.height() / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(mBgColor);
        canvas.drawRoundRect(mRect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }
}
