/*
 * Reply model whose data holds one admin: a numeric id, a display name and an image URL. data is
 * null when the reply has none, so it must be checked before reading.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * The civilization practice station admin of the user's town.
 */
public class XWMAdminUser extends BaseInfo {
    private AdminUser data;

    public AdminUser getData() {
        return data;
    }

    public static class AdminUser {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
