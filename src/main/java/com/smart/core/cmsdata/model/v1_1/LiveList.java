/*
 * Reply listing live channels. Each Liveinfor is Serializable, so one channel can be handed on
 * whole. The of factory builds channels without a reply and sets only id, title, img and the
 * stream, so ctype stays 0 and des stays null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * The TV (ctype 11) and radio (ctype 12) live channels.
 */
public class LiveList extends BaseInfo {
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public static class Liveinfor implements Serializable {
        private int id;
        private String title;
        private String img;
        /** Stream URL. */
        private String live;
        private int ctype;
        private String des;
        /** Kept on the client only: the channel now playing. */
        private boolean isplaying;

        /** A channel of the older version's live list. */
        public static Liveinfor of(int id, String title, String img, String live) {
            // Fields are set directly because there is no constructor taking them and no setter
            // for them.
            Liveinfor channel = new Liveinfor();
            channel.id = id;
            channel.title = title;
            channel.img = img;
            channel.live = live;
            return channel;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLive() {
            return live;
        }

        public int getCtype() {
            return ctype;
        }

        public String getDes() {
            return des;
        }

        public boolean isplaying() {
            return isplaying;
        }

        public void setIsplaying(boolean isplaying) {
            this.isplaying = isplaying;
        }
    }
}
