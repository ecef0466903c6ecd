/*
 * Response model whose data holds one int, hassignup, read through getData().getHassignup().
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class IsSignUp extends BaseInfo {

    private IsSign data;

    public IsSign getData() {
        return data;
    }

    public void setData(IsSign data) {
        this.data = data;
    }

    public class IsSign{

        /**
         * A primitive int, so it reads 0 when absent.
         */
        private int hassignup;

        public int getHassignup() {
            return hassignup;
        }

        public void setHassignup(int hassignup) {
            this.hassignup = hassignup;
        }
    }
}
