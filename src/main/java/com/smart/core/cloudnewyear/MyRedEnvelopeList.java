/*
 * Holds the parsed red envelope response. Status and message come from BaseInfo, while data
 * carries the happy bean total and the envelope rows that the activity and adapter display.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MyRedEnvelopeList extends BaseInfo {
    private MyData data;

    public MyData getData() {
        return data;
    }

    public void setData(MyData data) {
        this.data = data;
    }

    /**
     * data and its list may be null when absent; the activity checks both before reading them.
     */
    public class MyData {
        private float happybeans;
        private List<MyRedEnvelope> list;

        public float getHappybeans() {
            return happybeans;
        }

        public List<MyRedEnvelope> getList() {
            return list;
        }

        public void setHappybeans(float happybeans) {
            this.happybeans = happybeans;
        }

        public void setList(List<MyRedEnvelope> list) {
            this.list = list;
        }
    }

    public class MyRedEnvelope {
        private String bgpic;
        private int id;
        /**
         * Shown by the adapter with a leading plus sign.
         */
        private float monney;
        /**
         * Multiplied by 1000 in the adapter before it is formatted as a date.
         */
        private long taketime;
        private String title;

        public String getBgpic() {
            return bgpic;
        }

        public int getId() {
            return id;
        }

        public float getMonney() {
            return monney;
        }

        public long getTaketime() {
            return taketime;
        }

        public String getTitle() {
            return title;
        }

        public void setBgpic(String bgpic) {
            this.bgpic = bgpic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMonney(float monney) {
            this.monney = monney;
        }

        public void setTaketime(long taketime) {
            this.taketime = taketime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
