/*
 * Reply whose data is a bare int count; it defaults to 0 when the reply leaves it unset.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Number of columns fixed at the head of the home channel list.
 */
public class Indexcolnum extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }
}
