/*
 * Response model that extends BaseInfo with one exam record in data. That record holds correct and
 * error counts, the exam id, start and end times as longs and a list of per-question entries. Each
 * entry has an order id, a result and a subject id.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class Userexamdetails extends BaseInfo {

    /**
     * Holds the exam record when the reply carries one; nothing here sets it except setData.
     */
    private Examdetails data;

    public Examdetails getData() {
        return data;
    }

    public void setData(Examdetails data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing Userexamdetails.
     */
    public class Examdetails {
        private int corrects;
        /**
         * Per-question entries; null until set.
         */
        private List<Details> details;
        private long endtime;
        private int errors;
        private int examid;
        private long starttime;

        public int getCorrects() {
            return corrects;
        }

        public List<Details> getDetails() {
            return details;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getErrors() {
            return errors;
        }

        public int getExamid() {
            return examid;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setCorrects(int corrects) {
            this.corrects = corrects;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setErrors(int errors) {
            this.errors = errors;
        }

        public void setExamid(int examid) {
            this.examid = examid;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }

    /**
     * One answered question: its position via orderid, its subject via subjectid, and its outcome
     * as the int result.
     */
    public class Details {

        private int orderid;
        private int result;
        private int subjectid;

        public int getOrderid() {
            return orderid;
        }

        public int getResult() {
            return result;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public void setOrderid(int orderid) {
            this.orderid = orderid;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setSubjectid(int subjectid) {
            this.subjectid = subjectid;
        }
    }

}
