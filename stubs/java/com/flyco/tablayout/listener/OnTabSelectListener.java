/**
 * Stand-in for the FlycoTabLayout library's (not served by Maven Central) listener.OnTabSelectListener:
 * hears taps on the tabs of a CommonTabLayout.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tap selected the tab at position, which was not selected before. */
    void onTabSelect(int position);

    /** A tap hit the tab at position, which was already selected. */
    void onTabReselect(int position);
}
