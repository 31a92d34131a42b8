package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * An advice or complaint a resident sent to the property office; pictures is a comma list of urls.
 */
public class PropertyManagerAdviceBean implements Serializable {

    private long adviceId;
    private String title;
    private String desc;
    private String propertyName;
    private String reply;
    private String replyTime;
    private Long createTime;
    private int status;
    private String pictures;

    public long getAdviceId() {
        return adviceId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPictures() {
        return pictures;
    }
}
