/*
 * Shows short or long toasts from text or from a string resource id, plus one centered variant for
 * credit notices. Every call makes and shows its own new Toast, so callers need no view or
 * activity of their own.
 */
package com.smart.core.tools;

import android.view.Gravity;
import android.widget.Toast;

import com.smart.songpan.app.MyApplication;

/**
 * Toasts shown with the application context, so they can be called from any screen or helper.
 */
public class ToastHelper {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    /** Credit notice ("阅读 积分 +1"): a short toast in the middle of the screen. */
    public static void showCreditsToastShort(String text) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of
        // its default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** The older screens' toasts of a string resource. */
    public static void showToastShort(int resId) {
        // The int overloads take a string resource id, which Toast resolves to text itself.
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
