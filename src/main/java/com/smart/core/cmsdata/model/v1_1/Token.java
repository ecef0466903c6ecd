/*
 * Reply whose data is one token string, null when unset; decrypting it is left to callers.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of the api token request; data is the encrypted token.
 */
public class Token extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
