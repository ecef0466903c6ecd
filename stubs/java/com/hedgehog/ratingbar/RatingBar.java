/**
 * Stand-in for the hedgehog RatingBar library (com.hedgehog.ratingbar, not served by Maven Central): a row
 * of stars (starCount from the layout's app namespace, 5 if not given), the first N of them filled for a
 * rating of N. A tap on the n-th star (from 1) sets the rating to n and tells the OnRatingChangeListener.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private float mStar;

    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int starCount = attrs == null ? 5 : attrs.getAttributeIntValue(APP_NAMESPACE, "starCount", 5);
        for (int i = 0; i < starCount; i++) {
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (mListener != null) {
                        mListener.onRatingChange(rating);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    /** Fills the first (int) rating stars. */
    public void setStar(float rating) {
        mStar = rating;
        // The fraction of rating is dropped by the int cast, so a rating of 3.5 fills three stars;
        // the library can show a half star for it.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < (int) mStar
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
