/*
 * Reply saying whether the current user has liked and collected an item; both flags have setters,
 * so the client can change them locally without fetching again.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * Whether the user has liked (digg) and collected (fav) a news item.
 */
public class Digginfo extends BaseInfo {
    private Digg data;

    public Digg getData() {
        return data;
    }

    public static class Digg {
        private int digg;
        private int fav;

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
