/*
 * Holds the parsed reply for one recruitment: BaseInfo supplies the fields shared by all replies,
 * and data holds the record itself. Fields have getters and no setters, and nothing here assigns
 * them, so they get their values only when a reply is parsed into them.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * Reply of a volunteer recruitment (activity) detail.
 */
public class RecruitDetail extends BaseInfo {
    /**
     * Never assigned here; it stays null unless the reply is parsed into it, so check it before
     * reading the record.
     */
    private Recruit data;

    public Recruit getData() {
        return data;
    }

    public static class Recruit {
        private int id;
        private String img;
        private String title;
        private String des;
        /** Sign-up deadline in seconds. */
        private long recruittime;
        /** Start and end of the activity in seconds. */
        private long starttime;
        /**
         * Seconds, like starttime and recruittime; multiply by 1000 before passing it to Date or
         * Calendar, which count milliseconds.
         */
        private long endtime;
        private String address;
        private String orgname;
        private String linker;
        private String linkphone;
        private String servicetype;
        /**
         * signups, gets and needs are plain counts as received; nothing here checks that one stays
         * under another.
         */
        private int signups;
        private int gets;
        private int needs;
        /**
         * Doubles, the same type as the longitude and latitude extras that BDNaviGuideActivity
         * reads.
         */
        private double longitude;
        private double latitude;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public long getRecruittime() {
            return recruittime;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getAddress() {
            return address;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getLinker() {
            return linker;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getServicetype() {
            return servicetype;
        }

        public int getSignups() {
            return signups;
        }

        public int getGets() {
            return gets;
        }

        public int getNeeds() {
            return needs;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
