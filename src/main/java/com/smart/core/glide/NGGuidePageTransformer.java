/*
 * ViewPager calls transformPage for each attached page with its offset, where 0 is the centred
 * page and -1 or 1 is one page width away.
 */
package com.smart.core.glide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fade between guide pages: a page stays in place instead of sliding, and fades out while
 * the next one fades in.
 */
public class NGGuidePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages one full width away or more are hidden, with their translation reset.
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setTranslationX(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
            // Cancels the pager's slide. At position 0.5 the page is moved back by half its width
            // while its alpha is 0.5.
            page.setTranslationX(-position * page.getWidth());
        }
    }
}
