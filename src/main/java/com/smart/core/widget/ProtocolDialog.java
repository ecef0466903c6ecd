/*
 * Fills dialog_protocol with a title and a WebView whose HTML comes from a string resource, loaded
 * with no base URL. The "data" argument chooses both the title and the HTML.
 */
package com.smart.core.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.songpan.R;

/**
 * Shows the privacy policy (argument "data" 0) or the user agreement ("data" 1).
 */
public class ProtocolDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol, container, false);
        // 0 is the default both without arguments and without the key. Any value other than 1
        // shows the privacy policy.
        int data = 0;
        if (getArguments() != null) {
            data = getArguments().getInt("data", 0);
        }
        ((TextView) view.findViewById(R.id.protocol_title)).setText(data == 1 ? "用户服务协议" : "隐私政策");
        ((WebView) view.findViewById(R.id.protocol_content)).loadDataWithBaseURL(null,
                getString(data == 1 ? R.string.user_agreement : R.string.user_privacy_policy), "text/html", "utf-8", null);
        return view;
    }
}
