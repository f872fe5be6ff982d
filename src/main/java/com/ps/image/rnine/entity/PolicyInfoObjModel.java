/*
 * Mutable holder of string fields for a policy record plus an int id, each read and written
 * through a getter and setter. The strings start as empty strings and id starts at 0.
 */
package com.ps.image.rnine.entity;

public final class PolicyInfoObjModel {

    /**
     * Empty-string defaults make getters return "" rather than null until set, though the setters
     * accept null.
     */
    private String privUid = "";
    private String privContent = "";
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String pageUrl = "";
    private String createDate = "";


    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    /**
     * Reports only pageUrl, so the toString of PolicyInfoModel shows none of the other fields,
     * such as privContent or channelId.
     */
    @Override
    public String toString() {
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }

    /**
     * Declared after the methods but acts like the other fields, defaulting to 0 as an int.
     */
    private int id;
}
