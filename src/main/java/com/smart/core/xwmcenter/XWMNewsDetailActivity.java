package com.smart.core.xwmcenter;

import com.smart.songpan.activity.NewsDetailActivity;

/**
 * News detail of the XWM centre. Extras: "send_int" the news id, "send_boolean" open at the
 * comments. The same screen as NewsDetailActivity (one thing under two names):
 * XWMNewsDetailActivity_ViewBinding binds the fields and clicks it inherits.
 */
public class XWMNewsDetailActivity extends NewsDetailActivity {
}
