/**
 * Stand-in for the FlycoTabLayout library's (not served by Maven Central) listener.CustomTabEntity:
 * one tab of a CommonTabLayout, its title and its icons when selected and not.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
