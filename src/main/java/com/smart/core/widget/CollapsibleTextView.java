/*
 * Stacks the text (mContent) above the 全文/收起 link (mToggle). setText marks the text for a fresh
 * check. The next onMeasure then lays the text out with no line limit to count its lines. Beyond
 * COLLAPSED_LINES it shows the link and folds the text. Later clicks on the link only flip
 * mExpanded and change the line limit through applyState; they never recount.
 */
package com.smart.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that is cut to a few lines when it is long, with a "全文" link under it that shows it all
 * ("收起" folds it again). Clicks elsewhere on the view go to its own click listener. The layout's
 * android:textSize and android:textColor apply to the text.
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 5;

    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final TextView mContent;

    private final TextView mToggle;

    private boolean mExpanded;

    /** Set by setText: the next measure finds out whether the text needs folding. */
    private boolean mMeasureText;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mToggle = new TextView(context);
        // Indexes 0 and 1 follow the order of TEXT_ATTRS: text size first, then colour.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        if (a.hasValue(0)) {
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList color = a.getColorStateList(1);
        if (color != null) {
            mContent.setTextColor(color);
        }
        a.recycle();
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        mToggle.setTextColor(0xFF0099EE);
        // This is taken after the layout's size was applied, so the link matches the text's size.
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContent.getTextSize());
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mToggle.setPadding(0, pad, pad, pad);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                applyState();
            }
        });
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows text folded; the link appears when the laid-out text is longer than the fold. */
    public void setFullString(String text) {
        setText(text);
    }

    public void setText(CharSequence text) {
        // New text always starts folded, even if the previous text was shown in full.
        mExpanded = false;
        mMeasureText = true;
        mContent.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureText) {
            mMeasureText = false;
            mToggle.setVisibility(GONE);
            // The limit is lifted before measuring so that getLineCount reports every line of the
            // new text, not just the old fold.
            mContent.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // With five lines or fewer, the link stays hidden and the measurement just taken is
            // kept. For example, an 8-line text shows five lines with "全文", and a click shows all
            // 8 with "收起".
            if (mContent.getLineCount() <= COLLAPSED_LINES) {
                return;
            }
            mToggle.setVisibility(VISIBLE);
            // The view is measured again below because the line limit and the link's visibility
            // have changed since the first pass.
            applyState();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyState() {
        if (mExpanded) {
            mContent.setMaxLines(Integer.MAX_VALUE);
            mToggle.setText("收起");
        } else {
            mContent.setMaxLines(COLLAPSED_LINES);
            mToggle.setText("全文");
        }
    }
}
