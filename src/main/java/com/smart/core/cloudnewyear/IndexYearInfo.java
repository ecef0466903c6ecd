/*
 * Response model whose data holds an IndexYearData with an id, an int isopen and a base picture
 * URL.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class IndexYearInfo extends BaseInfo {

    private IndexYearData data;

    public IndexYearData getData() {
        return data;
    }

    public void setData(IndexYearData data) {
        this.data = data;
    }

    public class IndexYearData {

        private int id;
        /**
         * Kept as an int rather than a boolean, so the server's value is stored as sent and reads
         * 0 when absent.
         */
        private int isopen;
        private String basepicurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public String getBasepicurl() {
            return basepicurl;
        }

        public void setBasepicurl(String basepicurl) {
            this.basepicurl = basepicurl;
        }
    }
}
