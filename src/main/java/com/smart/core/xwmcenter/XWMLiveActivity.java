package com.smart.core.xwmcenter;

import com.smart.songpan.activity.VodDetailActivity;

/**
 * A live item of the XWM centre. Extras: "send_int" the item id, "send_boolean" (callers pass true:
 * open at the comments). The item plays on the video detail page: the same screen as
 * VodDetailActivity under another name, bound by VodDetailActivity_ViewBinding.
 */
public class XWMLiveActivity extends VodDetailActivity {
}
