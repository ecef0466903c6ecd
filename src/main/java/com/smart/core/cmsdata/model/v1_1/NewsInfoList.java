/*
 * Reply with one page of news items. NewsInfo is the item shape shared by several replies here,
 * and it is Serializable, so one item can be handed on by itself. Most fields have setters, so the
 * client can build or adjust items, but time, tj and status are read-only, and readed starts false
 * on every new object.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news items of a column.
 */
public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    /**
     * Also the item type of EbNewBean, IndexInfo and LmInforList.
     */
    public static class NewsInfo implements Serializable {
        private int id;
        /** Model type of the item (article, picture set, video, link ...). */
        private int mtype;
        private int ctype;
        private List<String> imgs;
        private String title;
        private String turnurl;
        private int style;
        /** Publish time in seconds. */
        private long time;
        private int tj;
        /**
         * Unrelated to the reply status in BaseInfo; NewsInfo does not extend BaseInfo, and
         * NewsInfoList's own getStatus is the reply's.
         */
        private int status;
        /** Kept on the client only: whether the user has opened the item. */
        private boolean readed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs: 1500000000 becomes 1500000000000.
         */
        public long getTime() {
            return time;
        }

        public int getTj() {
            return tj;
        }

        public int getStatus() {
            return status;
        }

        public boolean isReaded() {
            return readed;
        }

        /**
         * Held only in this object, so a freshly loaded copy of the same item starts unread again.
         */
        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
