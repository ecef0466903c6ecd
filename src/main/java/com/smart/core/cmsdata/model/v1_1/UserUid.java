/*
 * Reply model of the user id request. data.uid carries the id as a string, and data must be
 * null-checked before uid is read.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of the user id request.
 */
public class UserUid extends BaseInfo {
    private Uid data;

    public Uid getData() {
        return data;
    }

    public static class Uid {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
