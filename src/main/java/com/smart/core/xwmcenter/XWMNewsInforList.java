/*
 * Holds a parsed column reply whose data splits into an item list and a banner list, both of
 * NewsInfoList.NewsInfo.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * Reply of an XWM column: its first page of items and its banner items.
 */
public class XWMNewsInforList extends BaseInfo {
    private XWMNewsInfor data;

    public XWMNewsInfor getData() {
        return data;
    }

    public static class XWMNewsInfor {
        private List<NewsInfoList.NewsInfo> items;
        /**
         * Either list is null if the reply leaves it out; nothing here fills them.
         */
        private List<NewsInfoList.NewsInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }
    }
}
