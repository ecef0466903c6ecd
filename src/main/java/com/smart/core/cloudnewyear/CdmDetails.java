/*
 * Holds the reply that carries the outcome of a finished session: BaseInfo supplies the shared
 * status fields such as getStatus, and data holds the totals plus one Details entry per question.
 * The classes only hold values through getters and setters and contain no logic of their own.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class CdmDetails extends BaseInfo {

    private CdmData data;

    public CdmData getData() {
        return data;
    }

    public void setData(CdmData data) {
        this.data = data;
    }

    /**
     * Payload with the counts of correct and wrong answers, the result and rewards values, the
     * start and end times, and the per-question list. As a non-static inner class, each instance
     * belongs to an enclosing CdmDetails.
     */
    public class CdmData {

        private int corrects;
        /**
         * One entry per question; stays null unless set.
         */
        private List<Details> details;
        private long endtime;
        private int errors;
        private int result;
        private int rewards;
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

        public int getResult() {
            return result;
        }

        public int getRewards() {
            return rewards;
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

        public void setResult(int result) {
            this.result = result;
        }

        public void setRewards(int rewards) {
            this.rewards = rewards;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }

    /**
     * Per-question record: the question id qid, the entry's own id, its result value and the
     * hasreward flag, all plain ints.
     */
    public class Details {

        private int hasreward;
        private int id;
        private int qid;
        private int result;

        public int getHasreward() {
            return hasreward;
        }

        public int getId() {
            return id;
        }

        public int getQid() {
            return qid;
        }

        public int getResult() {
            return result;
        }

        public void setHasreward(int hasreward) {
            this.hasreward = hasreward;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }


}
