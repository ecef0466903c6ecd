/*
 * Reply with the home channel list. Unlike most reply types here, both data and each ColInfo have
 * setters, so the client can rebuild or edit the list. icon, needreg and ctype stay read-only and
 * keep whatever the reply brought.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The channel (column) list of the home page.
 */
public class ColInfoList extends BaseInfo {
    /**
     * Its element type is also used by IndexInfo's module grid and by ColData, so one ColInfo
     * serves all three.
     */
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * Not Serializable; fields of the same names as id, name, content, type, style and hasbanner
     * also exist in Channel, though Channel stores id as a String.
     */
    public static class ColInfo {
        private int id;
        private String name;
        private int type;
        private String content;
        private int style;
        private int hasbanner;
        private String icon;
        private int needreg;
        private int ctype;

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

        public String getIcon() {
            return icon;
        }

        public int getNeedreg() {
            return needreg;
        }

        public int getCtype() {
            return ctype;
        }
    }
}
