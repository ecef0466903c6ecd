/*
 * Reply with one help request. Only isfollow and follows have setters, so the client can update
 * the follow state and the follow count together; every other field, the staff reply included, is
 * read-only. isself and finish are int codes passed through as received.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Detail of one help request and the reply of the staff.
 */
public class Problemdetail extends BaseInfo {
    private Problem data;

    public Problem getData() {
        return data;
    }

    public static class Problem {
        private int id;
        private String userface;
        private String username;
        /** Seconds. */
        private long time;
        private String content;
        private int finish;
        private int isfollow;
        private int follows;
        private int isself;
        /**
         * Media address, kept beside the picture list imgs.
         */
        private String mediaurl;
        private List<String> imgs;
        private String adminname;
        private String reply;
        /** Seconds. */
        private long replytime;

        public int getId() {
            return id;
        }

        public String getUserface() {
            return userface;
        }

        public String getUsername() {
            return username;
        }

        public long getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public int getFinish() {
            return finish;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getIsself() {
            return isself;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getAdminname() {
            return adminname;
        }

        public String getReply() {
            return reply;
        }

        /**
         * 0 when unset, and 0 seconds would format as the epoch start, so check it before showing
         * a reply time.
         */
        public long getReplytime() {
            return replytime;
        }
    }
}
