/*
 * Response model for one goods draw. Its data holds a GoodsInfoData with the activity id, take
 * time, detail id, photo URL, title, goods code and a flag. GetGoodsDialog reads only title and
 * goodphoto and saves just those two across recreation, so a restored copy loses the other fields.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class GoodsInfo extends BaseInfo{

    private GoodsInfoData data;

    public GoodsInfoData getData() {
        return data;
    }

    public void setData(GoodsInfoData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so outside code creates one with new GoodsInfo().new
     * GoodsInfoData(), as GetGoodsDialog does.
     */
    public class GoodsInfoData{

        private String acid;
        /**
         * A primitive long, so a missing take time reads as 0 rather than null.
         */
        private long taketime;
        private String detailid;
        private String goodphoto;
        private String title;
        private String goodscode;
        private int flag;

        public String getAcid() {
            return acid;
        }

        public void setAcid(String acid) {
            this.acid = acid;
        }

        public long getTaketime() {
            return taketime;
        }

        public void setTaketime(long taketime) {
            this.taketime = taketime;
        }

        public String getDetailid() {
            return detailid;
        }

        public void setDetailid(String detailid) {
            this.detailid = detailid;
        }

        public String getGoodphoto() {
            return goodphoto;
        }

        public void setGoodphoto(String goodphoto) {
            this.goodphoto = goodphoto;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodscode() {
            return goodscode;
        }

        public void setGoodscode(String goodscode) {
            this.goodscode = goodscode;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
