/*
 * A plain value holder handed to the tab layout library. The library calls these three getters
 * through CustomTabEntity to draw each tab's title and its icon for the selected and unselected
 * states.
 */
package com.smart.core.tools;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the bottom bar: title and its selected / unselected icons.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    /**
     * The icon ints are handed to the tab layout unchanged.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
