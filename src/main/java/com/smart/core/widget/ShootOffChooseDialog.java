package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;

import com.smart.songpan.R;

/**
 * Chooses how to add a video: 3 record with the camera, 4 pick from the gallery.
 */
public class ShootOffChooseDialog extends Dialog {
    private OnDialogOnClickListenr mListener;

    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int type);
    }

    public ShootOffChooseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shoot_off_choose);
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr listener) {
        mListener = listener;
    }
}
