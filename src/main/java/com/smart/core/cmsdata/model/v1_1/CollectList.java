/*
 * Namespace only: the outer class has no fields and does not extend BaseInfo, and its Collect type
 * is the element MyRecordList carries.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Holder of the collected item type (the user's favourites).
 */
public class CollectList {

    public static class Collect {
        /**
         * targetid refers to the recorded item, while typeid and ctype keep its kind codes as
         * received.
         */
        private int targetid;
        private int typeid;
        private int ctype;
        private String title;
        private List<String> targetimgs;

        public int getTargetid() {
            return targetid;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getCtype() {
            return ctype;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getTargetimgs() {
            return targetimgs;
        }
    }
}
