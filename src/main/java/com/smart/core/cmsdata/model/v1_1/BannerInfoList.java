/*
 * Namespace only for BannerInfo, the banner entry reused by the home page and column replies; the
 * outer class has no fields and does not extend BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Holder of the banner item type carried by column and home replies.
 */
public class BannerInfoList {

    /**
     * Not Serializable, unlike NewsInfo, and without setters, so its values come only from
     * whatever fills it.
     */
    public static class BannerInfo {
        private int id;
        private List<String> imgs;
        private int mtype;
        private int ctype;
        private String title;
        private String turnurl;

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getMtype() {
            return mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public String getTitle() {
            return title;
        }

        public String getTurnurl() {
            return turnurl;
        }
    }
}
