/*
 * Holds a list response of short videos: BaseInfo supplies whatever fields it declares, and data
 * carries one ShortVideo per item. Both classes only store and return values, with no checks or
 * conversions, so getData returns null when data was never set.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class ShortVideoinfolist extends BaseInfo {

    /**
     * Null until set or filled in; callers must check it before iterating.
     */
    private List<ShortVideo> data;

    public List<ShortVideo> getData() {
        return data;
    }

    public void setData(List<ShortVideo> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each ShortVideo holds a hidden reference to the
     * ShortVideoinfolist that created it and cannot be constructed without one. Because it is
     * Serializable, Java serialization writes that enclosing object along with the video and fails
     * if the enclosing object cannot be serialized.
     */
    public class ShortVideo implements Serializable {

        private String address;
        private int diggs;
        private int favs;
        private int hits;
        private int id;
        /**
         * Plain ints rather than booleans; this class gives no meaning to their values and accepts
         * any number.
         */
        private int isself;
        private int istop;
        /**
         * Latitude and longitude are stored as int, so only whole numbers survive and any
         * fractional part is lost before it reaches this class.
         */
        private int latitude;
        private int longitude;
        private String mediaurl;
        private int replys;
        private int shares;
        /**
         * Kept as a long with no unit fixed here; setTime stores whatever value it is given.
         */
        private long time;
        private String title;
        private String userface;
        private int userid;
        private String username;

        public String getAddress() {
            return address;
        }

        public int getDiggs() {
            return diggs;
        }

        public int getFavs() {
            return favs;
        }

        public int getHits() {
            return hits;
        }

        public int getId() {
            return id;
        }

        public int getIsself() {
            return isself;
        }

        public int getIstop() {
            return istop;
        }

        public int getLatitude() {
            return latitude;
        }

        public int getLongitude() {
            return longitude;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public int getReplys() {
            return replys;
        }

        public int getShares() {
            return shares;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUserface() {
            return userface;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public void setFavs(int favs) {
            this.favs = favs;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }



}
