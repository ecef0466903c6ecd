package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.smart.songpan.R;

/**
 * Binds a mobile number (with its SMS code) after a third-party login.
 */
public class BindPhoneDialog extends Dialog {
    private BindCallBackListener mListener;

    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }

    public BindPhoneDialog(Context context, BindCallBackListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
    }
}
