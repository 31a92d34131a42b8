/*
 * Groups a list of AppMessage entries in msg with a list of values of any type in objects, under a
 * single id, levelType and moduleType. It holds no logic of its own.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.util.List;

public class AppMsgVO implements Serializable {
    private Integer appType;
    private Long id;
    private Long levelType;
    private String moduleType;
    private List<AppMessage> msg;
    /**
     * Serializing this object works only if every element of objects is itself serializable.
     */
    private List<Object> objects;
    private Integer unread;

    public Integer getAppType() {
        return appType;
    }

    public Long getId() {
        return id;
    }

    public Long getLevelType() {
        return levelType;
    }

    public String getModuleType() {
        return moduleType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<AppMessage> getMsg() {
        return msg;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLevelType(Long levelType) {
        this.levelType = levelType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setMsg(List<AppMessage> msg) {
        this.msg = msg;
    }

    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }
}
