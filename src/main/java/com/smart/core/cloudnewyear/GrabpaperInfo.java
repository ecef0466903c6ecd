/*
 * Response model for a grab result, whose data holds a Grabpaper with an int flag, a float amount
 * named monney and a take time.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class GrabpaperInfo extends BaseInfo{

    private Grabpaper data;

    public Grabpaper getData() {
        return data;
    }

    public void setData(Grabpaper data) {
        this.data = data;
    }

    public class Grabpaper{

        private int flag;
        /**
         * Stored as float, so amounts with cents may not be exact in binary.
         */
        private float monney;
        private long taketime;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public float getMonney() {
            return monney;
        }

        public void setMonney(float monney) {
            this.monney = monney;
        }

        public long getTaketime() {
            return taketime;
        }

        public void setTaketime(long taketime) {
            this.taketime = taketime;
        }
    }
}
