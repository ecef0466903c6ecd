/**
 * Stand-in for the QR code scanner screen the app ships (com.example.qr_codescan, a scanner over the
 * camera; no registry serves it): a device. It shows its name and scans nothing. Needs an <activity>
 * entry in the app's manifest.
 */
package com.example.qr_codescan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("扫一扫");
        setContentView(text);
    }
}
