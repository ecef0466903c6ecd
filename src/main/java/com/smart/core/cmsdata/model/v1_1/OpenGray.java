/*
 * Reply with one flag in data; getIsopen() returns 0 when the reply leaves it unset.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Whether the app shows in gray (isopen 1).
 */
public class OpenGray extends BaseInfo {
    private Gray data;

    public Gray getData() {
        return data;
    }

    public static class Gray {
        private int isopen;

        public int getIsopen() {
            return isopen;
        }
    }
}
