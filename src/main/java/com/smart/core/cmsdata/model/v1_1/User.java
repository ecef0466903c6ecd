/*
 * Reply model of the user info request, with the account fields in UserInfo. Only sid, pwd and uid
 * have setters, so those three are the only fields that can change after the reply is read.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Reply of the user info request; data is the logged-in user kept by MyApplication.
 */
public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * getUsername and getName both return the name field, and getPassword and getPwd both return
     * pwd. Setting pwd therefore changes what both of its getters return.
     */
    public static class UserInfo {
        private String sid;
        private String pwd;
        private String mobile;
        private String uid;
        /**
         * ismobilerz and sex are primitives, so a reply that omits them leaves 0 rather than null.
         */
        private int ismobilerz;
        private String name;
        private String userface;
        /* the older screens' profile */ private String truename;
        private int sex;
        private String email;

        /** The older screens' names for the account name and password. */
        public String getUsername() {
            return name;
        }

        public String getPassword() {
            return pwd;
        }

        public String getTruename() {
            return truename;
        }

        public int getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getSid() {
            return sid;
        }

        /**
         * Replaces only the session id held in this object; no other field changes with it.
         */
        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }

        public String getName() {
            return name;
        }

        public String getUserface() {
            return userface;
        }
    }
}
