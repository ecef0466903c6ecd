/*
 * Data holder pairing the BaseInfo fields it inherits with one CdmIndexData record. The record is
 * a flat set of private fields reached only through getters and setters, with no logic or
 * validation of its own.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class CdmIndex extends BaseInfo {
    /**
     * Null until setData is called. getData returns this same instance, so callers share it and
     * can change it.
     */
    private CdmIndexData data;

    public CdmIndexData getData() {
        return data;
    }

    public void setData(CdmIndexData data) {
        this.data = data;
    }

    /**
     * Because this is a non-static inner class, an instance can only be created through an
     * enclosing CdmIndex (outer.new CdmIndexData()).
     */
    public class CdmIndexData implements Serializable{
        private String defaultpic;
        /**
         * endtime and starttime are stored as long values and needsignup as an int. Nothing here
         * checks their ranges or their order, so a start later than the end is kept exactly as
         * given.
         */
        private long endtime;
        private int id;
        private int needsignup;
        private int num;
        private String rule;
        private long starttime;
        private String title;
        private int usetime;

        public String getDefaultpic() {
            return defaultpic;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public int getNeedsignup() {
            return needsignup;
        }

        public int getNum() {
            return num;
        }

        public String getRule() {
            return rule;
        }

        public long getStarttime() {
            return starttime;
        }

        public String getTitle() {
            return title;
        }

        public int getUsetime() {
            return usetime;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNeedsignup(int needsignup) {
            this.needsignup = needsignup;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsetime(int usetime) {
            this.usetime = usetime;
        }
    }
}
