/*
 * Home page reply. data groups three lists built from types defined elsewhere: banner entries, the
 * module grid as ColInfo, and partitions whose items are NewsInfo. Each partition is wrapped in a
 * PartitionItem, so reaching its items takes getPartition() first.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * The home page: banner, module grid and news partitions.
 */
public class IndexInfo extends BaseInfo {
    private Index data;

    public Index getData() {
        return data;
    }

    public static class Index {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        private List<PartitionItem> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public List<PartitionItem> getPartitions() {
            return partitions;
        }
    }

    /**
     * A wrapper with one field that stays null unless the entry fills it.
     */
    public static class PartitionItem {
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }
    }

    /**
     * items reuses NewsInfo, so partition entries share the same item shape as column pages.
     */
    public static class Partition {
        private int id;
        private List<NewsInfoList.NewsInfo> items;

        public int getId() {
            return id;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
    }
}
