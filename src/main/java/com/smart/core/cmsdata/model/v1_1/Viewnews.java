/*
 * Reply model of a news view report. integral is a primitive int, so a value missing from the
 * reply reads as 0, the same as no points.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of a news view report: integral 1 means the view earned points.
 */
public class Viewnews extends BaseInfo {
    private View data;

    public View getData() {
        return data;
    }

    public static class View {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
