/*
 * Holds one parsed request: who filed it, its service type, the volunteer who took it, and the
 * times it was filed, taken and finished. All of these are read through getters only.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * Reply of a service request (order) detail.
 */
public class XWMOrderDetail extends BaseInfo {
    /**
     * Never assigned here; it stays null unless the reply is parsed into it.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public static class OrderDetail {
        private int id;
        /** Times in seconds. */
        private long addtime;
        private String address;
        private String name;
        private String phone;
        /** Name of the service type. */
        private String type;
        private String remark;
        /** 0 submitted, 1 taken by a volunteer, 2 finished. */
        private int status;
        /**
         * volunteer and linkphone are fields apart from name and phone, so the requester's contact
         * and the volunteer's are read separately.
         */
        private String volunteer;
        private String linkphone;
        /**
         * gettime and finishtime count seconds like addtime, and read 0 when the reply leaves them
         * out.
         */
        private long gettime;
        private long finishtime;

        public int getId() {
            return id;
        }

        public long getAddtime() {
            return addtime;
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

        public String getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public long getGettime() {
            return gettime;
        }

        public long getFinishtime() {
            return finishtime;
        }
    }
}
