/*
 * Wraps one exam record in a response type that extends BaseInfo, with the record itself in the
 * inner ExamInfoData that getData and setData read and write. ExamInfoData holds ten plain fields,
 * each with a getter and a setter that do no checking, conversion or derivation.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class ExamInfo extends BaseInfo {
    /**
     * Null until setData is called; getData returns it as it is, with no null check.
     */
    private ExamInfoData data;

    public ExamInfoData getData() {
        return data;
    }

    public void setData(ExamInfoData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so code outside ExamInfo can create one only through an
     * ExamInfo instance (examInfo.new ExamInfoData()).
     */
    public class ExamInfoData {
        /**
         * addtime and endtime are long, while the other numeric fields are int.
         */
        private long   addtime;
        private String defaultpic;
        private String details;
        private long   endtime;
        private int    id;
        private int    limittime;
        private String name;
        private int    selfexam;
        private int    status;
        private int    subjectnum;

        public long getAddtime() {
            return addtime;
        }

        public String getDefaultpic() {
            return defaultpic;
        }

        public String getDetails() {
            return details;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public int getLimittime() {
            return limittime;
        }

        public String getName() {
            return name;
        }

        public int getSelfexam() {
            return selfexam;
        }

        public int getStatus() {
            return status;
        }

        public int getSubjectnum() {
            return subjectnum;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLimittime(int limittime) {
            this.limittime = limittime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelfexam(int selfexam) {
            this.selfexam = selfexam;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubjectnum(int subjectnum) {
            this.subjectnum = subjectnum;
        }
    }
}
