/*
 * Response model for an activity index, extending BaseInfo. Its data holds a GoodsIndexAll, which
 * carries a rule text and, under ac, a GoodsIndexIofo with the activity's id, background picture,
 * title, start and end times, status and forday value. Both nested classes are non-static inner
 * classes, so each instance is tied to an enclosing outer instance.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class GoodsIndex extends BaseInfo{

    private GoodsIndexAll data;

    public GoodsIndexAll getData() {
        return data;
    }

    public void setData(GoodsIndexAll data) {
        this.data = data;
    }

    public class GoodsIndexAll{

        private GoodsIndexIofo ac;
        /**
         * The rule is kept as a single string, separate from the details held in ac.
         */
        private String rule;

        public GoodsIndexIofo getAc() {
            return ac;
        }

        public void setAc(GoodsIndexIofo ac) {
            this.ac = ac;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }
    }
    public class GoodsIndexIofo{

        private int id;
        private String bgpic;
        private String title;
        /**
         * Start and end times are boxed Long, so a missing value stays null and unboxing it to
         * long would throw. The int fields, by contrast, default to 0.
         */
        private Long starttime;
        private Long endtime;
        private int status;
        private String forday;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBgpic() {
            return bgpic;
        }

        public void setBgpic(String bgpic) {
            this.bgpic = bgpic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getStarttime() {
            return starttime;
        }

        public void setStarttime(Long starttime) {
            this.starttime = starttime;
        }

        public Long getEndtime() {
            return endtime;
        }

        public void setEndtime(Long endtime) {
            this.endtime = endtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getForday() {
            return forday;
        }

        public void setForday(String forday) {
            this.forday = forday;
        }
    }
}
