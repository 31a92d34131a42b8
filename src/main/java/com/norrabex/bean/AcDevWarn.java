/*
 * Holds one device warning record as a bean of nullable fields, each with its own getter and
 * setter. It does not implement Serializable, so Java serialization rejects it and it cannot go
 * into a Bundle through putSerializable.
 */
package com.norrabex.bean;

public class AcDevWarn {
    private String content;
    private Long devId;
    private String devName;
    /**
     * Typed as Object, so the getter returns whatever value was stored, and callers must check its
     * type before using it.
     */
    private Object gmtCreate;
    private Long id;
    /**
     * isRead and type are boxed Integers, so an unset value is null and unboxing it throws
     * NullPointerException.
     */
    private Integer isRead;
    private Integer type;
    private String talletorJyh;
    private Long xqId;

    public String getContent() {
        return content;
    }

    public Long getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public Integer getType() {
        return type;
    }

    public String getTalletorJyh() {
        return talletorJyh;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTalletorJyh(String talletorJyh) {
        this.talletorJyh = talletorJyh;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
