/*
 * Data holder for a question result response. It extends BaseInfo with one data object whose
 * nested class carries the question's id, start and end times, reward flag, result, title, correct
 * answer, user's answer and option list, each exposed through a getter and a setter.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class QuestionResult extends BaseInfo{

    private QuestionResultData data;


    /**
     * This is a non-static inner class, so creating one with new requires an enclosing
     * QuestionResult instance.
     */
    public class QuestionResultData {
        private int id;
        private long starttime;
        private long endtime;
        private int hasreward;
        private int reuslt;
        private String title;
        private String answer;
        private String useranswer;
        private List<String> options;

        public int getId() {
            return id;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getHasreward() {
            return hasreward;
        }

        public int getReuslt() {
            return reuslt;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public String getUseranswer() {
            return useranswer;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this object.
         */
        public List<String> getOptions() {
            return options;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setHasreward(int hasreward) {
            this.hasreward = hasreward;
        }

        public void setReuslt(int reuslt) {
            this.reuslt = reuslt;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setUseranswer(String useranswer) {
            this.useranswer = useranswer;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }
    }

    /**
     * data starts as null, and getData() returns null until a value has been assigned.
     */
    public QuestionResultData getData() {
        return data;
    }

    public void setData(QuestionResultData data) {
        this.data = data;
    }
}
