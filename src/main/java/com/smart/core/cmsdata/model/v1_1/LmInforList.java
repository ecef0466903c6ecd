/*
 * Column reply: data bundles the sub columns, banner entries and the first page of items, the last
 * two reusing BannerInfo and NewsInfo. Each LmData is one sub column with its own display type,
 * style, picture, model type and jump address.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Reply of a column: its sub columns, banner and first page of items.
 */
public class LmInforList extends BaseInfo {
    private LmInfor data;

    public LmInfor getData() {
        return data;
    }

    public static class LmInfor {
        private List<LmData> lmlist;
        private List<BannerInfoList.BannerInfo> banner;
        private List<NewsInfoList.NewsInfo> items;

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
    }

    /**
     * Not Serializable, unlike NewsInfo, and without setters, so its values come only from
     * whatever fills it; type and modeltype are separate codes.
     */
    public static class LmData {
        private int id;
        private String name;
        private int type;
        private int style;
        private String img;
        private int modeltype;
        private String turnurl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }

        public String getImg() {
            return img;
        }

        public int getModeltype() {
            return modeltype;
        }

        public String getTurnurl() {
            return turnurl;
        }
    }
}
