/*
 * Reply that gives the addresses of the other server interfaces: the inherited status and message
 * say whether it worked, and data wraps the four address strings, each read through its getter.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Addresses of the other interfaces (share page, media lists, upload).
 */
public class AllUrl extends BaseInfo {
    /**
     * Stays null unless the reply fills it, so check it before reading any address.
     */
    private Urls data;

    public Urls getData() {
        return data;
    }

    public static class Urls {
        private String share;
        private String rmtlist;
        private String rmtupload;
        private String upload;

        public String getShare() {
            return share;
        }

        public String getRmtlist() {
            return rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public String getUpload() {
            return upload;
        }
    }
}
