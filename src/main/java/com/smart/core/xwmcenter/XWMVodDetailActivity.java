package com.smart.core.xwmcenter;

import com.smart.songpan.activity.VodDetailActivity;

/**
 * Video detail of the XWM centre. Extras: "send_int" the news id, "send_boolean" open at the
 * comments. The same screen as VodDetailActivity (one thing under two names):
 * XWMVodDetailActivity_ViewBinding binds the fields and clicks it inherits.
 */
public class XWMVodDetailActivity extends VodDetailActivity {
}
