/*
 * Holds one system message: id, title, creation time, shop id, type, sender, linked id and a read
 * flag. Every field has a non-null starting value (0, an empty string or false), so getters return
 * something usable even before any setter runs. Two names lead to the same storage: the id is also
 * reached through getRecordId and setRecordId, and the title through both setTitle and setTitile.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class MySysmessageInfoModel implements Serializable {
    @Override
    public String toString() {
        return "MySysmessageInfoModel [id=" + id + ", title=" + title + ", created=" + created + ", tmallShopId="
                + tmallShopId + ", messageType=" + messageType + ", isRead=" + isRead + ", messageFrom=" + messageFrom
                + ", linkId=" + linkId + "]";
    }

    private int id = 0;
    private String title = "";
    private String created = "";
    private String tmallShopId = "";
    private String messageType = "";
    private boolean isRead = false;
    private String messageFrom = "";
    private String linkId = "";

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Returns id itself, so a call to setId or setRecordId changes what both getters return.
     */
    public int getRecordId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    /**
     * The boolean field is named isRead, so its accessors are isRead and setRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setRecordId(int recordId) {
        this.id = recordId;
    }

    public void setTitile(String titile) {
        this.title = titile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

}
