/*
 * Shows the consent text with two clickable titles and two buttons. The text comes from TEXT, and
 * link() finds each title in it and attaches a span that opens ProtocolDialog as a child fragment.
 * Both buttons go through choose(), which closes the dialog before reporting to the listener set
 * with setOnCallBackListener.
 */
package com.smart.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.smart.songpan.R;

/**
 * Privacy consent shown at the first start. The user agreement and the privacy policy open from
 * the text (ProtocolDialog 1 and 0). The dialog cannot be dismissed without a choice; the listener
 * hears 0 for "不同意" and 1 for "同意".
 */
public class SecretDialog extends DialogFragment {

    public static final int REFUSE = 0;
    public static final int AGREE = 1;

    /**
     * Both titles must appear in TEXT exactly as written, since link() locates them there.
     */
    private static final String AGREEMENT = "《用户服务协议》";
    private static final String POLICY = "《隐私政策》";
    private static final String TEXT = "感谢您使用本应用！我们非常重视您的个人信息和隐私保护。"
            + "在您使用本应用前，请仔细阅读" + AGREEMENT + "和" + POLICY
            + "，了解我们如何收集、使用、存储和保护您的个人信息，以及您享有的权利。"
            + "点击“同意”即表示您已阅读并同意上述协议与政策；点击“不同意”将退出应用。";

    private OnCallBackListener mListener;

    public void setOnCallBackListener(OnCallBackListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is done here because requestFeature must come before the dialog gets its content
        // view, which DialogFragment sets only after onCreateView returns. The transparent
        // background leaves only the layout's own background visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_secret, container, false);
        TextView content = (TextView) view.findViewById(R.id.secret_content);
        SpannableString text = new SpannableString(TEXT);
        link(text, AGREEMENT, 1);
        link(text, POLICY, 0);
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans get no clicks. The transparent highlight
        // hides the tap colour on a pressed link.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        view.findViewById(R.id.secret_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(REFUSE);
            }
        });
        view.findViewById(R.id.secret_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(AGREE);
            }
        });
        return view;
    }

    private void choose(int type) {
        // Allowing state loss lets the dialog close even after the host has saved its state. With
        // a null listener, a choice just closes the dialog.
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.onCallBackListener(type);
        }
    }

    /** Makes the title in text open ProtocolDialog with the given "data" (1 agreement, 0 policy). */
    private void link(SpannableString text, String title, final int data) {
        // The indexes come from TEXT, the same string the SpannableString was built from, so they
        // line up. Only the first occurrence is linked. A title missing from TEXT gives -1, and
        // setSpan then throws.
        int start = TEXT.indexOf(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolDialog dialog = new ProtocolDialog();
                Bundle bundle = new Bundle();
                // The value is stored with putSerializable. ProtocolDialog's getInt still reads
                // it, because the boxed value is an Integer.
                bundle.putSerializable("data", data);
                dialog.setArguments(bundle);
                // The child fragment manager ties the protocol dialog to this dialog rather than
                // to the host screen.
                dialog.show(getChildFragmentManager(), "ProtocolDialog");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF0099EE);
                ds.setUnderlineText(false);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnCallBackListener {
        void onCallBackListener(int type);
    }
}
