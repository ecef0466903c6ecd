package com.smart.core.xwmcenter;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;
import com.smart.songpan.R;

/**
 * Home page of the XWM centre for one column.
 */
public class XWMFragmnetHome extends RxLazyFragment {
    private int mLmID;
    private boolean islazyload = true;

    /**
     * id the column id; islazyload true when it is a page among others.
     */
    public static XWMFragmnetHome newInstance(int id, boolean islazyload) {
        XWMFragmnetHome fragment = new XWMFragmnetHome();
        fragment.setMulti(true);
        fragment.mLmID = id;
        fragment.islazyload = islazyload;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_xwm_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
    }
}
