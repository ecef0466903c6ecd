/*
 * Holds a list of goods records on top of the fields inherited from BaseInfo, exposed through
 * plain getters and setters that do no checks or conversion. Each MyGoodsData record carries
 * identifiers, a photo reference, a title, a goods code, a status string and two Long time values.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MyGoodsList extends BaseInfo {

    /**
     * Stays null until setData is called; getData hands back this same list reference, so changes
     * made through it show up here.
     */
    private List<MyGoodsData> data;

    public List<MyGoodsData> getData() {
        return data;
    }

    public void setData(List<MyGoodsData> data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each instance needs an enclosing MyGoodsList and is created as
     * outer.new MyGoodsData().
     */
    public class MyGoodsData {

        private String id;
        private String acid;
        private String detailid;
        private String goodphoto;
        private String title;
        private String goodscode;
        /**
         * Boxed Long, so gettime and taketime can be null when unset, unlike a primitive long.
         */
        private Long gettime;
        private String status;
        private Long taketime;

        public String getAcid() {
            return acid;
        }

        public String getDetailid() {
            return detailid;
        }

        public Long getGettime() {
            return gettime;
        }

        public String getGoodphoto() {
            return goodphoto;
        }

        public String getGoodscode() {
            return goodscode;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public Long getTaketime() {
            return taketime;
        }

        public String getTitle() {
            return title;
        }

        public void setAcid(String acid) {
            this.acid = acid;
        }

        public void setDetailid(String detailid) {
            this.detailid = detailid;
        }

        public void setGettime(Long gettime) {
            this.gettime = gettime;
        }

        public void setGoodphoto(String goodphoto) {
            this.goodphoto = goodphoto;
        }

        public void setGoodscode(String goodscode) {
            this.goodscode = goodscode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaketime(Long taketime) {
            this.taketime = taketime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
