/*
 * Holds a response whose data part describes one set of rules: a name, rule text, a default
 * picture, start and end times, duration and file size limits, a day limit and integer flags. The
 * outer class adds only the data field to what BaseInfo carries, and the inner class is a plain
 * getter and setter holder.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class VideoYearRule extends BaseInfo {

    /**
     * Null until setData is called; callers must check before reading the rules.
     */
    private VideoYearRuleInfo data;

    /**
     * An inner, non-static class, so each instance is tied to an enclosing VideoYearRule.
     */
    public class VideoYearRuleInfo implements Serializable {
        private String defaultpic;
        /**
         * Start and end times are plain ints; nothing here checks that starttime comes before
         * endtime.
         */
        private int endtime;
        private int id;
        /**
         * iszip and needsignup are integer flags, not booleans; their meaning is left to the code
         * that reads them.
         */
        private int iszip;
        private int limitday;

        /**
         * The limits are stored as given; no code here checks that minduration does not exceed
         * maxduration.
         */
        private int maxduration;
        private int maxfilesize;
        private int minduration;
        private String name;
        private int needsignup;
        private String rule;
        private int starttime;

        /**
         * Unset int fields read as 0 and unset String fields as null.
         */
        public String getDefaultpic() {
            return this.defaultpic;
        }

        public int getEndtime() {
            return this.endtime;
        }

        public int getId() {
            return this.id;
        }

        public int getIszip() {
            return this.iszip;
        }

        public int getLimitday() {
            return this.limitday;
        }

        public int getMaxduration() {
            return this.maxduration;
        }

        public int getMaxfilesize() {
            return this.maxfilesize;
        }

        public int getMinduration() {
            return this.minduration;
        }

        public String getName() {
            return this.name;
        }

        public int getNeedsignup() {
            return this.needsignup;
        }

        public String getRule() {
            return this.rule;
        }

        public int getStarttime() {
            return this.starttime;
        }

        /**
         * Setters store values unchecked, so any number, including negatives, is kept as is.
         */
        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIszip(int iszip) {
            this.iszip = iszip;
        }

        public void setLimitday(int limitday) {
            this.limitday = limitday;
        }

        public void setMaxduration(int maxduration) {
            this.maxduration = maxduration;
        }

        public void setMaxfilesize(int maxfilesize) {
            this.maxfilesize = maxfilesize;
        }

        public void setMinduration(int minduration) {
            this.minduration = minduration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedsignup(int needsignup) {
            this.needsignup = needsignup;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }
    }

    public VideoYearRuleInfo getData() {
        return this.data;
    }

    public void setData(VideoYearRuleInfo data) {
        this.data = data;
    }
}
