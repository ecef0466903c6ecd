/*
 * Reply for the first page of a life column: data holds items of type LifeItems.LifeItem, the same
 * type later pages use, plus banner entries with their own LifeBanner type instead of BannerInfo.
 * LifeSidelist also lives here but is not a field of Life.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * First page of a life column: its items and banner.
 */
public class LifeData extends BaseInfo {
    private Life data;

    public Life getData() {
        return data;
    }

    public static class Life {
        private List<LifeItems.LifeItem> items;
        private List<LifeBanner> banner;

        public List<LifeItems.LifeItem> getItems() {
            return items;
        }

        public List<LifeBanner> getBanner() {
            return banner;
        }
    }

    public static class LifeBanner {
        private int id;
        private List<String> imgs;
        private String title;

        public int getId() {
            return id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A standalone type kept in this class; cancomment is an int code read as received.
     */
    public static class LifeSidelist {
        private int id;
        private String img;
        private String name;
        private int cancomment;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getCancomment() {
            return cancomment;
        }
    }
}
