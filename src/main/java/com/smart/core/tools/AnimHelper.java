/*
 * Builds two animations. One is a property-animator set that slides and fades a list row in,
 * delayed according to when the first row started. The other is a view animation that turns a view
 * on its y axis through a camera for a 3D flip. The first only returns the set; the second starts
 * itself on the view.
 */
package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Row animations for list adapters.
 */
public class AnimHelper {

    private static final long DURATION_MILLIS = 300;
    private static final long DELAY_MILLIS = 100;

    /**
     * Swings a new list row in from the bottom while it fades in. When animationStartMillis (when the first
     * row started) is set (not -1), rows after the first one wait DELAY_MILLIS each, counted from then.
     * The caller starts the returned set.
     */
    public static AnimatorSet buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
            long animationStartMillis, int lastAnimatedPosition, int firstAnimatedPosition) {
        // Starts half the parent's measured height below its place, so a parent not yet measured
        // (height 0) gives only a fade.
        Animator slide = ObjectAnimator.ofFloat(view, "translationY", parent.getMeasuredHeight() / 2f, 0);
        Animator fade = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slide, fade);
        set.setDuration(DURATION_MILLIS);
        if (animationStartMillis != -1) {
            // Worked: if the first row started at T, firstAnimatedPosition is 3 and
            // lastAnimatedPosition is 5, this row starts at T + 300 ms. Asked at T + 120 ms it
            // waits 180 ms, and a row whose slot has already passed starts at once.
            long rowStart = animationStartMillis + (lastAnimatedPosition + 1 - firstAnimatedPosition) * DELAY_MILLIS;
            set.setStartDelay(Math.max(0, rowStart - System.currentTimeMillis()));
        }
        return set;
    }

    /**
     * The older live tab's flip: turns view about (centerX, centerY) on its y axis from one angle to
     * another in 300 ms, pushed back in depth as it turns when reverse is true, brought forward otherwise.
     */
    public static void start3DRotate(final View view, final float centerX, final float centerY, final int fromDegrees,
            final int toDegrees, android.view.animation.Animation.AnimationListener listener, final boolean reverse) {
        android.view.animation.Animation rotate = new android.view.animation.Animation() {
            private final android.graphics.Camera camera = new android.graphics.Camera();

            @Override
            protected void applyTransformation(float t, android.view.animation.Transformation transformation) {
                android.graphics.Matrix matrix = transformation.getMatrix();
                // save and restore keep each frame's depth and turn from adding onto the previous
                // frame's.
                camera.save();
                // Depth goes from 0 to 310 over the run when reverse is true and from 310 to 0
                // otherwise, so the view shrinks or grows while it turns.
                camera.translate(0, 0, reverse ? 310f * t : 310f * (1 - t));
                camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * t);
                camera.getMatrix(matrix);
                camera.restore();
                // The camera turns about the view's top-left corner. Shifting by the centre before
                // and back after moves the pivot to (centerX, centerY).
                matrix.preTranslate(-centerX, -centerY);
                matrix.postTranslate(centerX, centerY);
            }
        };
        rotate.setDuration(300);
        // Keeps the final angle once done; for example, a view turned to 90 degrees stays edge-on
        // until another animation runs.
        rotate.setFillAfter(true);
        rotate.setAnimationListener(listener);
        view.startAnimation(rotate);
    }
}
