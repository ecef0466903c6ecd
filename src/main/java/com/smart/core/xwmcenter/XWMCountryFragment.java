package com.smart.core.xwmcenter;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * The county (country-side) page of the XWM centre.
 */
public class XWMCountryFragment extends RxLazyFragment {
    private int mLmID;
    private boolean islazyload = true;
    private boolean hasbanner = true;

    /**
     * lmid the column id; islazyload true when it is a page among others; hasbanner 1 shows the
     * column's banner.
     */
    public static XWMCountryFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMCountryFragment fragment = new XWMCountryFragment();
        fragment.setMulti(true);
        fragment.mLmID = lmid;
        fragment.islazyload = islazyload;
        fragment.hasbanner = hasbanner == 1;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_xwm_country;
    }

    @Override
    public void finishCreateView(Bundle state) {
    }
}
