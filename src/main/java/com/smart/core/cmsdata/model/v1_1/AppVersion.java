/*
 * Reply with the newest app version: the inherited status tells whether it is good, and data holds
 * the version code, name and download address.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * The newest version of the app: its code, name and download address.
 */
public class AppVersion extends BaseInfo {
    private Version data;

    public Version getData() {
        return data;
    }

    public static class Version {
        /**
         * An int, so it can be compared directly with the installed version code.
         */
        private int versioncode;
        private String versionname;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getUrl() {
            return url;
        }
    }
}
