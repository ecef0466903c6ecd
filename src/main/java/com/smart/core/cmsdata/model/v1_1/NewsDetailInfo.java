/*
 * Reply with the full detail of one news item; every field is read-only. comment holds a count
 * while cancomment is an int code, and the imgs list stands beside the single picture img.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Detail of one news item.
 */
public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public static class DetailInfo {
        private int id;
        private String title;
        private String img;
        private String des;
        private String tags;
        private String copyfrom;
        private int hits;
        /** Publish time in seconds. */
        private long time;
        private String content;
        private String mediaurl;
        /** Number of comments. */
        private int comment;
        private int cancomment;
        /** The item's pictures (a gallery's pictures). */
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public String getTags() {
            return tags;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getHits() {
            return hits;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs: 1600000000 becomes 1600000000000.
         */
        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public int getComment() {
            return comment;
        }

        /**
         * An int code passed through as received; callers compare it themselves.
         */
        public int getCancomment() {
            return cancomment;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
