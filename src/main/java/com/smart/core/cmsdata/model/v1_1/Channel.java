/*
 * One channel in the editor list, built once by the constructor and unchanged afterwards, since
 * there are no setters. It is Serializable, so a list of channels can be stored or passed whole.
 * itemType picks the section, and the other fields hold a column's name, id, content, type, style
 * and banner flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * One entry of the channel editor: itemType 3 is a channel of the user, 4 one of the others.
 */
public class Channel implements Serializable {
    private int itemType;
    private String name;
    /**
     * A String here while ColInfo keeps id as an int, so copying between them needs a conversion.
     */
    private String id;
    private String content;
    private int type;
    private int style;
    private int hasbanner;

    public Channel(int itemType, String name, String id, String content, int type, int style, int hasbanner) {
        this.itemType = itemType;
        this.name = name;
        this.id = id;
        this.content = content;
        this.type = type;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
