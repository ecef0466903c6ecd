/*
 * Login reply; read getData().getSid() only after checking status, since data stays null unless
 * the reply fills it.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of a login (by password or by an outside account): data carries the session id.
 */
public class Register extends BaseInfo {
    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public static class RegistInfo {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
