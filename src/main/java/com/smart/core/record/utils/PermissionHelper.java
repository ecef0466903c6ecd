/*
 * Narrows the requested permissions to those not yet held, then answers at once, shows the
 * rationale dialog, or asks the system. The system's answer comes back through the activity into
 * handleRequestPermissionsResult, which splits granted from denied. mListener links the request to
 * that answer and is replaced by every new request, so only the latest request's listener is told.
 * Every request uses the same request code.
 */
package com.smart.core.record.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells a listener whether they were granted. When the user has
 * refused before, the reason is shown first. The activity must pass its onRequestPermissionsResult
 * on to handleRequestPermissionsResult.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x1d;

    private final Activity mActivity;

    private PermissionListener mListener;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String msg, PermissionListener listener, final String... permissions) {
        mListener = listener;
        final String[] missing = missing(permissions);
        // Below API 23 permissions are granted at install, so there is nothing to ask. In that
        // case, as when none are missing, the listener gets the full list asked for, not just the
        // missing ones.
        if (Build.VERSION.SDK_INT < 23 || missing.length == 0) {
            listener.doAfterGrand(permissions);
            return;
        }
        boolean explain = false;
        // One missing permission with a rationale is enough to show the dialog for all of them.
        for (String permission : missing) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        if (explain) {
            // The dialog can't be dismissed, so the user must choose. OK goes on to the system
            // request; Cancel reports every missing permission as denied without asking.
            new AlertDialog.Builder(mActivity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, missing, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mListener.doAfterDenied(missing);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(mActivity, missing, REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results arriving before any request, are ignored.
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, as from an interrupted request, is reported as a denial with an empty
        // array, never as a grant.
        if (permissions.length > 0 && denied.isEmpty()) {
            mListener.doAfterGrand(permissions);
        } else {
            mListener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    private String[] missing(String[] permissions) {
        // Keeps the input order, and a duplicated input stays duplicated.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
