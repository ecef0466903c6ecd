/*
 * Holds one parsed page of sign-ups: BaseInfo supplies the shared reply fields and data holds the
 * list, all read through getters only.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * A page of the activities the user signed up for.
 */
public class XWMMyJoinList extends BaseInfo {
    /**
     * Never assigned here; it stays null unless the reply is parsed into it, so check it before
     * iterating.
     */
    private List<MyJoin> data;

    public List<MyJoin> getData() {
        return data;
    }

    public static class MyJoin {
        private int id;
        /** Id of the recruitment the sign-up belongs to. */
        private int infoid;
        private String title;
        /** Times in seconds. */
        private long resulttime;
        private String remark;
        /**
         * addtime counts seconds like resulttime; multiply by 1000 for Date.
         */
        private long addtime;
        /** 0 submitted, 1 hired, 2 not hired, 3 rated. */
        private int status;

        public int getId() {
            return id;
        }

        public int getInfoid() {
            return infoid;
        }

        public String getTitle() {
            return title;
        }

        public long getResulttime() {
            return resulttime;
        }

        public String getRemark() {
            return remark;
        }

        public long getAddtime() {
            return addtime;
        }

        /**
         * Returns the raw code; values outside 0 to 3 are not mapped here.
         */
        public int getStatus() {
            return status;
        }
    }
}
