/*
 * Holds one message for a user as a serializable bean in which every field is boxed, so any getter
 * can return null for a value that was never set. gmtCreate and gmtModified are Longs, while
 * validTime is an untyped Object.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class AppMessage implements Serializable {
    private Long gmtCreate;
    private Long gmtModified;
    private Long id;
    /**
     * isDel, status, type and unread are Integers, so code that tests or sums them has to handle
     * null before unboxing.
     */
    private Integer isDel;
    private String label;
    private String message;
    private Long messageId;
    private Integer status;
    private String sysJyh;
    private Integer type;
    private Integer unread;
    private Long userId;
    /**
     * Serializing the message works only if the object stored here is serializable, and callers
     * must check its type before use.
     */
    private Object validTime;
    private Long xqId;

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public String getLabel() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSysJyh() {
        return sysJyh;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUnread() {
        return unread;
    }

    public Long getUserId() {
        return userId;
    }

    public Object getValidTime() {
        return validTime;
    }

    public Long getXqId() {
        return xqId;
    }

    /**
     * Setters replace the value outright; no other field changes and no listener is told.
     */
    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSysJyh(String sysJyh) {
        this.sysJyh = sysJyh;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setValidTime(Object validTime) {
        this.validTime = validTime;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
