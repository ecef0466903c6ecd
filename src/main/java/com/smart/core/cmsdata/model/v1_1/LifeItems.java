/*
 * Reply with a later page of a life column; each LifeItem holds only an id and a title, matching
 * the items inside LifeData.Life.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * A further page of life items.
 */
public class LifeItems extends BaseInfo {
    private List<LifeItem> data;

    public List<LifeItem> getData() {
        return data;
    }

    public static class LifeItem {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
