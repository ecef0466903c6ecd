/*
 * Shows a modal message box with a title, a message and a single OK button, using a custom dialog
 * style and layout. The constructor only stores the texts and the listener, and onCreate inflates
 * the layout, binds the views and fills them in. Tapping OK runs the caller's listener, if one was
 * given, and then dismisses the dialog.
 */
package com.smart.songpan.vlcplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.songpan.R;

public class MessageDialog extends Dialog {

    private TextView txtTitle;
    private TextView txtMessage;
    private String title;
    private String message;

    private Button btnOk;

    private View.OnClickListener onOkClickListener;

    public MessageDialog(Context context, String title, String message, View.OnClickListener onOkClickListener) {
        super(context, R.style.popup_dialog_style);
        this.title = title;
        this.message = message;
        this.onOkClickListener = onOkClickListener;
    }

    private void CloseDialog() {
        dismiss();
    }

    /**
     * Keeps the new text in the field as well, so a later onCreate shows it; txtMessage is only
     * assigned in onCreate, so this expects onCreate to have run.
     */
    public void SetMessage(String message) {
        this.message = message;
        txtMessage.setText(message);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    if (onOkClickListener != null) {
                        onOkClickListener.onClick(v);
                    }
                    break;

            }
            // Dismissal comes after the caller's listener, so the listener runs while the dialog
            // is still showing.
            CloseDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_box);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(title);
        txtMessage = (TextView) findViewById(R.id.text_message);
        txtMessage.setText(message);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(onClickListener);
        // Touches outside the box don't dismiss it, so only the OK button or the back key closes
        // it.
        setCanceledOnTouchOutside(false);
    }
}
