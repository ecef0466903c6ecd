/*
 * Reply for the first page of a media column: data joins the item list, which reuses NewsInfo,
 * with a list of live streams. Each LiveBean is Serializable, so one stream can be handed on
 * alone.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * First page of a media column: its items and the live streams shown above them.
 */
public class EbNewBean extends BaseInfo {
    private EbNew data;

    public EbNew getData() {
        return data;
    }

    public static class EbNew {
        private List<NewsInfoList.NewsInfo> items;
        private List<LiveBean> live;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        /**
         * Kept apart from items; either list stays null when the reply leaves it unset.
         */
        public List<LiveBean> getLive() {
            return live;
        }

        /**
         * title and liveurl can be read and written, and the stream address is liveurl.
         */
        public static class LiveBean implements Serializable {
            private String title;
            private String liveurl;
            private String picurl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLiveurl() {
                return liveurl;
            }

            public void setLiveurl(String liveurl) {
                this.liveurl = liveurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }
        }
    }
}
