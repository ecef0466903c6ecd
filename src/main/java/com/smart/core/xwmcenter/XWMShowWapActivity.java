package com.smart.core.xwmcenter;

import com.smart.songpan.activity.ShowWapActivity;

/**
 * Shows a web page of the XWM centre. Extra: "send_object" the page (WapOpinion). The same screen
 * as ShowWapActivity under another name.
 */
public class XWMShowWapActivity extends ShowWapActivity {
}
