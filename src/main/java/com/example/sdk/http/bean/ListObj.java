/*
 * Generic Gson-mapped page of results: a list of items plus header data (top title, image, video),
 * share and lookback links, vote and comment counts and paging numbers. The list field takes its
 * items from many response key names, so one class can serve many endpoints.
 */
package com.example.sdk.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListObj<T> implements Serializable {


    private static final long serialVersionUID = 6365035763949672228L;
    /**
     * When reading JSON, any of these keys fills list, and if several are present the last one
     * read wins; when writing, the key is always "list".
     */
    @SerializedName(value = "list", alternate = {
            "channel", "newsList", "livesList",
            "programme", "programmeList", "dynamicList",
            "specialDetailList", "newsArray", "liveList",
            "institutionList", "voteResult", "commentList",
            "timeLineList", "anchorDoc", "timelineList",
            "specialList", "addrInfo", "recordList"
    })
    private List<T> list;

    private int ShowType;

    private String topTitle;

    private String topImage;

    private String topVideo;

    private String specialId;

    private int voteCount;

    private int commentCount;

    private String sharedUrl;

    private String lookbackUrl;

    private int template;

    /**
     * Total page count, also filled from a timeLineCount key.
     */
    @SerializedName(alternate = {"timeLineCount"}, value = "pageAll")
    private int pageAll;

    /**
     * Starts at -1 and stays there unless a value is set or read from JSON, so callers can tell an
     * unset index from page 0.
     */
    private int pageIndex = -1;

    public int getCommentCount() {
        return commentCount;
    }

    public List<T> getList() {
        return list;
    }

    public String getLookbackUrl() {
        return lookbackUrl;
    }

    public int getPageAll() {
        return pageAll;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public int getShowType() {
        return ShowType;
    }

    public String getSpecialId() {
        return specialId;
    }

    public int getTemplate() {
        return template;
    }

    public String getTopImage() {
        return topImage;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getTopVideo() {
        return topVideo;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns this for chaining, but as the raw type, so a chained call loses the element type T.
     */
    public ListObj setList(List<T> list) {
        this.list = list;
        return this;
    }

    public void setLookbackUrl(String lookbackUrl) {
        this.lookbackUrl = lookbackUrl;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setTopVideo(String topVideo) {
        this.topVideo = topVideo;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * A missing list counts as empty; for example, a response with none of the list keys gives 0
     * rather than throwing.
     */
    public int size() {
        return list != null ? list.size() : 0;
    }

    /**
     * Prints only the list; the header and paging fields are left out.
     */
    @Override
    public String toString() {
        return "ListObj{" +
                "list=" + list +
                '}';
    }
}
