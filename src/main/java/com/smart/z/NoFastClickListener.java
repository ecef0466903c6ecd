/*
 * Filters clicks: onClick calls fastClick, which subclasses override, only when 300 ms or more
 * have passed since the previous click.
 */
package com.smart.z;

import android.view.View;

/**
 * Description:
 * 防止多次连续点击
 */
public abstract class NoFastClickListener implements View.OnClickListener {
    /**
     * 上次点击时间，单位毫秒
     */
    private long lastClickTime = 0;
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (currentTime - lastClickTime) >= 300;
        // Updated on dropped clicks too, so taps 200 ms apart keep being dropped after the first.
        lastClickTime = currentTime;
        return isFast;
    }
    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            fastClick(view);
        }
    }
    public void fastClick(View view) {

    }
}
