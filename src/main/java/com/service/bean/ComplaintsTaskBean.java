/*
 * Extends CommonTaskBean with text fields, so one instance carries the inherited id, status, type,
 * time fields and xqId plus the strings declared here, all set and read through plain accessors.
 */
package com.service.bean;

import java.io.Serializable;

/**
 * @describe 投诉、疑问
 */
public class ComplaintsTaskBean extends CommonTaskBean implements Serializable {
    private  String callOwner;
    private  String desc;
    /**
     * pictures is a single String. Nothing in this class splits it into separate entries or checks
     * its format.
     */
    private  String pictures;
    private  String propertyName;
    private  String reply;
    /**
     * replyTime is a String, unlike the Long createTime and opertime inherited from
     * CommonTaskBean, so it is kept as text with no parsing.
     */
    private  String replyTime;
    private  String title;

    public String getCallOwner() {
        return callOwner;
    }

    public String getDesc() {
        return desc;
    }

    public String getPictures() {
        return pictures;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCallOwner(String callOwner) {
        this.callOwner = callOwner;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
