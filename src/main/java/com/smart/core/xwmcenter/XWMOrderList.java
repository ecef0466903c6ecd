/*
 * Holds one parsed page of requests as a list, with BaseInfo supplying the shared reply fields.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * A page of open service requests that volunteers can take.
 */
public class XWMOrderList extends BaseInfo {
    /**
     * Never assigned here; it stays null unless parsed, so check it before iterating.
     */
    private List<XWMOrder> data;

    public List<XWMOrder> getData() {
        return data;
    }

    public static class XWMOrder {
        /**
         * Each item is a shorter form of XWMOrderDetail.OrderDetail, with no status, volunteer or
         * later times.
         */
        private int id;
        private String address;
        private String name;
        private String phone;
        /** Time in seconds. */
        private long addtime;
        /** Name of the service type. */
        private String type;
        private String remark;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }
    }
}
