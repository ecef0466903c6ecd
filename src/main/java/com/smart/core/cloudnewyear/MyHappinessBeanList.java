/*
 * Holds the reward query reply: the BaseInfo fields, whose status and message the activity checks,
 * plus a data object carrying the list of reward Items and the rewardssum total.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MyHappinessBeanList extends BaseInfo {

    private HappinessBeanData data;

    public HappinessBeanData getData() {
        return data;
    }

    public void setData(HappinessBeanData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Item belongs to an enclosing MyHappinessBeanList; the
     * adapter multiplies time by 1000 and shows hasreward after a "+" sign.
     */
    public class Item {

        private long time;
        private String hasreward;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getHasreward() {
            return hasreward;
        }

        public void setHasreward(String hasreward) {
            this.hasreward = hasreward;
        }
    }

    /**
     * Either part can be absent; the activity uses data only when item is not null.
     */
    public class HappinessBeanData {

        private List<Item> item;
        /**
         * Shown by the activity with "颗" appended.
         */
        private int rewardssum;

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        public int getRewardssum() {
            return rewardssum;
        }

        public void setRewardssum(int rewardssum) {
            this.rewardssum = rewardssum;
        }
    }
}
