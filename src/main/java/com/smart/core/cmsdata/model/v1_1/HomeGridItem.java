/*
 * One cell of a home grid, fixed once built: the constructor takes all eight values and there are
 * no setters. icontype tells how icon is to be read, so the two must agree. type, value, lmid,
 * style and hasbanner are carried as given for the code that acts on the cell.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * One cell of a home grid, built on the client from a column or a side list entry.
 */
public class HomeGridItem {
    /** 0: icon is a local drawable id, 1: icon is an image URL. */
    private int icontype;
    /**
     * A String in both cases, so with icontype 0 the drawable id has to be stored as its decimal
     * text.
     */
    private String icon;
    private String title;
    private int type;
    private String value;
    private int lmid;
    private int style;
    private int hasbanner;

    public HomeGridItem(int icontype, String icon, String title, int type, String value, int lmid, int style, int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getIcontype() {
        return icontype;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getLmid() {
        return lmid;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
