package com.smart.songpan.fragment;

import android.os.Bundle;

/**
 * 阅报纸: the e-paper issues of one column (the 视听 tab opens column 165), newest first; a tap
 * opens the page. The same list as a video column's.
 * Arguments: "send_int" the column id, "send_boolean" lazy loading (a page of a pager),
 * "send_int_string" whether the column shows its banner (1) or not (0).
 */
public class NewsReadFragment extends ListvodFragment {

    public static NewsReadFragment newInstance(int lmid, boolean isLazyLoad, int hasbanner) {
        NewsReadFragment fragment = new NewsReadFragment();
        Bundle args = new Bundle();
        args.putInt("send_int", lmid);
        args.putBoolean("send_boolean", isLazyLoad);
        args.putInt("send_int_string", hasbanner);
        fragment.setArguments(args);
        fragment.setMulti(true);
        return fragment;
    }
}
