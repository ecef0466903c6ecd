/*
 * Starts the app from SplashActivity and drives it for a set number of 500 ms steps. It prints and
 * screenshots every activity once, and taps the agree button of each newly seen dialog that has
 * one. Each step scans host.started by index, so that index also numbers the screenshots. The two
 * sets keep any activity or dialog from being handled twice.
 */
package com.smart.songpan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.smart.songpan.activity.SplashActivity;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app under Robolectric from its launcher activity, against the server
 * stand-in, follows each activity it starts, prints the text each screen shows and writes a PNG of
 * it to target/. Run with `mvn -B -ntp test -Dtest=AppRunner` (-Dapp.runMillis=... to run longer).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        Set<Activity> shown = new HashSet<>();
        Set<Dialog> dialogs = new HashSet<>();
        // The default 15000 gives 30 passes; the count covers only the run(500) steps, not the
        // extra run(1500) given to each new screen.
        long end = Long.getLong("app.runMillis", 15000);
        for (long t = 0; t < end; t += 500) {
            host.run(500);
            // size() is read on every pass, so a screen started during the run(1500) below is
            // taken up in the same sweep.
            for (int i = 0; i < host.started.size(); i++) {
                Activity a = host.started.get(i).get();
                if (shown.add(a)) {
                    host.run(1500);
                    show(a, i);
                }
            }
            // Only the latest dialog is looked at, once per step.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialogs.add(dialog)) {
                View root = dialog.getWindow().getDecorView();
                System.out.println("APP: a dialog shows " + AppHost.texts(root));
                // the person starting the app agrees to the privacy terms
                View agree = root.findViewById(R.id.secret_agree);
                if (agree != null) agree.performClick();
            }
        }
    }

    private static void show(Activity a, int n) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("APP: " + a.getClass().getSimpleName() + " shows " + AppHost.texts(root));
        // Math.max(1, ...) keeps the bitmap at least 1x1 when the view has no size yet, since
        // createBitmap refuses a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // For example, the first entry of host.started is written as
        // target/app-0-SplashActivity.png; the directory must already exist, as FileOutputStream
        // does not create it.
        String file = "target/app-" + n + "-" + a.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("APP: screenshot " + file);
    }
}
