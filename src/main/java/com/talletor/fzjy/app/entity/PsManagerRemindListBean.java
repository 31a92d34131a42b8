/*
 * Serializable reminder row holding description text, a creation time string, an int fkId, and int
 * payType and status codes; the accessors only store and return values.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PsManagerRemindListBean implements Serializable {


    private String descContent;
    /**
     * fkId is stored as given. Left unset it reads 0, which this class does not tell apart from a
     * real id of 0.
     */
    private int fkId;
    private String gmtCreate;
    private int payType;
    private int status;

    public String getDescContent() {
        return descContent;
    }

    public int getFkId() {
        return fkId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public void setFkId(int fkId) {
        this.fkId = fkId;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
