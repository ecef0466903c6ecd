/*
 * Serializable value object that one screen fills through its constructor and passes in an intent
 * extra. It has only getters, so nothing can change after construction, and all its fields are
 * primitives or Strings, which serialize as they are.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What the web page screen shows, handed over in the "send_object" extra.
 */
public class WapOpinion implements Serializable {
    private boolean showComment;
    /** Show the content; for module pages it marks a page that needs login. */
    private boolean showContent;
    private String url;
    private String shareUrl;
    private String img;
    private String title;
    private int id;

    /**
     * Arguments go in field order. showComment and showContent sit side by side and are both
     * boolean, so swapping them still compiles but swaps their meaning. The Strings may be null,
     * and nothing here checks them.
     */
    public WapOpinion(boolean showComment, boolean showContent, String url, String shareUrl, String img, String title, int id) {
        this.showComment = showComment;
        this.showContent = showContent;
        this.url = url;
        this.shareUrl = shareUrl;
        this.img = img;
        this.title = title;
        this.id = id;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public boolean isShowContent() {
        return showContent;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
