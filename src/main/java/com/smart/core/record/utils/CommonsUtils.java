/*
 * Maps a clip length to a pixel width by straight-line interpolation between two fractions of the
 * screen width.
 */
package com.smart.core.record.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes for the voice-clip views.
 */
public class CommonsUtils {

    /** Seconds at which a voice line reaches its full length (the longest recording). */
    private static final int MAX_SECONDS = 60;

    /**
     * Width in px of the line showing a clip of the given length: from 16% of the screen width for
     * a short clip up to 60% for a minute.
     */
    public static int getVoiceLineWight(Context context, int seconds) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int minWidth = (int) (metrics.widthPixels * 0.16f);
        int maxWidth = (int) (metrics.widthPixels * 0.6f);
        // Negative lengths count as 0 and anything over a minute counts as a minute. Worked: on a
        // 1080 px screen min is 172 and max is 648, so 30 s gives 172 + 476 * 30 / 60 = 410.
        int clamped = Math.max(0, Math.min(seconds, MAX_SECONDS));
        // Multiplying before dividing keeps integer precision.
        return minWidth + (maxWidth - minWidth) * clamped / MAX_SECONDS;
    }
}
