/*
 * Serializable row with an id, a creation time, an intro, a picture, a property name and a title,
 * plus int dataType, objType and status codes. It has the same type fields as
 * PsManagerMainPaymentBean but no cost or validity time. The two share no supertype beyond
 * Serializable, so they cannot be read through one common type.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PsManagerMainRepairBean implements Serializable {


    /**
     * createTime is text here, unlike the Long timestamps in PsCommonRepairBean, so it is shown or
     * parsed as given.
     */
    private String createTime;
    private int dataType;
    private int id;
    private String intro;
    private int objType;
    private String picture;
    private String propertyName;
    private int status;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public int getObjType() {
        return objType;
    }

    public String getPicture() {
        return picture;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
