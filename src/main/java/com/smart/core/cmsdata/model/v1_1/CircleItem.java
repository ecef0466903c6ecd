/*
 * One page of circle posts. Each Circle is Serializable, so a single post can be handed on by
 * itself. Only the like count and the like flag have setters, which lets the client update both
 * after a like without reloading the page.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * A page of circle (user post) items.
 */
public class CircleItem extends BaseInfo {
    /**
     * Stays null until filled, so check it before iterating.
     */
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public static class Circle implements Serializable {
        private int id;
        private String username;
        private String userface;
        /** Post time in seconds. */
        private long time;
        private String content;
        private List<String> imgs;
        private String mediaurl;
        private int hits;
        private int diggs;
        private int replys;
        /**
         * Has a setter like diggs, so the flag and the count can be changed together on the
         * client.
         */
        private int isdigg;
        private int istop;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs: 1500000000 becomes 1500000000000.
         */
        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public int getHits() {
            return hits;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getReplys() {
            return replys;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getIstop() {
            return istop;
        }
    }
}
