/*
 * Shows dialog_shoot_off_choose with two choices. Each click closes the dialog and then passes its
 * code, 3 or 4, to the listener set with setOnDialogOnClickListener.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;

import com.smart.songpan.R;

/**
 * Chooses how to add a video: 3 record with the camera, 4 pick from the gallery.
 */
public class ShootOffChooseDialog extends Dialog {
    /**
     * The listener is read at click time, so it may be set any time before a choice is made. If it
     * is null, a click only closes the dialog.
     */
    private OnDialogOnClickListenr mListener;

    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int type);
    }

    /**
     * The theme id goes straight to Dialog, and no listener is set here.
     */
    public ShootOffChooseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shoot_off_choose);
        findViewById(R.id.shoot_off_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(3);
            }
        });
        findViewById(R.id.shoot_off_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(4);
            }
        });
    }

    private void choose(int type) {
        dismiss();
        if (mListener != null) {
            mListener.onDialogOnClick(type);
        }
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr listener) {
        mListener = listener;
    }
}
