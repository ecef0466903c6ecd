/*
 * Plain mutable bean that ChannelManage fills from database rows and reads back through its
 * getters when saving. The int fields map to INTEGER columns, and name and content map to TEXT
 * columns.
 */
package com.smart.core.mycolinfo.bean;

/**
 * One column (channel) of the column pager, as kept in the database: selected 1 = among the user's columns
 * (shown as tabs), 0 = among the other columns; orderId = place in its list.
 */
public class ChannelItem {

    private int id;
    private String name;
    /**
     * type, style and hasbanner are copied to and from the database unchanged.
     */
    private int type;
    private String content;
    private int style;
    private int hasbanner;
    /**
     * Holds 1 or 0 as set by ChannelManage from the query it ran, not from the stored column.
     */
    private int selected;
    private int orderId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * orderId has only a setter. When saving, ChannelManage writes each item's list position
     * instead, so setting it changes no stored order.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
