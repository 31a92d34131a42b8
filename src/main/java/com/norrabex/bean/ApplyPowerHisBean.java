/*
 * Holds one history entry with its checkStatus, title, cue and houseName as a serializable bean.
 * gmtModified is a String, so it is stored exactly as set and never parsed here.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class ApplyPowerHisBean implements Serializable {

    /**
     * checkStatus and id are boxed, so they are null when unset, and unboxing such a value throws
     * NullPointerException.
     */
    private Integer checkStatus;
    private String  cue;
    private String  gmtModified;
    private String  houseName;
    private Integer id;
    private String  title;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public String getCue() {
        return cue;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getHouseName() {
        return houseName;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCue(String cue) {
        this.cue = cue;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
