/*
 * Reply with a page of subjects, each an id, title, picture and time; there are no setters, so
 * values come only from whatever fills the reply.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * A page of subjects (special topics).
 */
public class SubjectContent extends BaseInfo {
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public static class Subject {
        private int id;
        private String title;
        private String img;
        /** Seconds. */
        private long time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        /**
         * Seconds, so multiply by 1000 for millisecond APIs: 1500000000 becomes 1500000000000.
         */
        public long getTime() {
            return time;
        }
    }
}
