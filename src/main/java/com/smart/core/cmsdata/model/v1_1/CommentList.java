/*
 * One page of comments. Each Comment is Serializable, so one comment can be passed on alone. Only
 * isdigg and diggs can be changed after loading, which lets the client show a like at once by
 * raising the count and setting the flag together.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments of a news item.
 */
public class CommentList extends BaseInfo {
    /**
     * Stays null until filled, so check it before iterating.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment implements Serializable {
        private int id;
        private List<String> imgs;
        private int isdigg;
        private int diggs;
        /**
         * A String here while the comment id is an int.
         */
        private String uid;
        private String username;
        private String userface;
        private String content;
        /** Time in seconds. */
        private long time;
        /** Number of replies. */
        private int replys;

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs: 1500000000 becomes 1500000000000.
         */
        public long getTime() {
            return time;
        }

        public int getReplys() {
            return replys;
        }
    }
}
