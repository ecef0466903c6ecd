/*
 * Getter-only model of a Weibo profile. id is a long, and profile_image_url keeps the reply's
 * snake_case key name.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Weibo user profile (users/show) and, nested, the reply of account/get_uid.
 */
public class WeiboUser {
    private long id;
    private String name;
    private String profile_image_url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    /**
     * Nested holder that carries the uid as a String, unlike the outer id, which is a long.
     */
    public static class Uid {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
