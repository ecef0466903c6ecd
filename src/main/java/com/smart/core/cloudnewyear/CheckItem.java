/*
 * Mutable row model for CheckAdapter. It holds an index label and a title shown together, plus a
 * selection flag that starts false and is flipped by the adapter's notify methods.
 */
package com.smart.core.cloudnewyear;

public class CheckItem{
    private String index;
    private String title;
    private boolean selected=false;

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
