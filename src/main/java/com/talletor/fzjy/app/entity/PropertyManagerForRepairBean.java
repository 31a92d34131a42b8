/*
 * Serializable record of one request row. It holds appointment and creation times and systemJyh as
 * text, a title, a description and a picture, and int fields for house, repair, type, xqId,
 * status, pay status and isdel. Each getter returns its field and each setter overwrites it
 * without validation, so the bean is only as consistent as whatever fills it.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized earlier then fail to deserialize.
 */
public class PropertyManagerForRepairBean implements Serializable{

    private String appointmentTime;
    private String createTime;
    private String desc;
    private int houseId;
    /**
     * isdel is an int code, not a boolean, and any value, including a negative one, is stored as
     * given.
     */
    private int isdel;
    private int payStatus;
    private String picture;
    private int repairId;
    private int status;
    private String systemJyh;
    private String title;
    private int typeId;
    private int xqId;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getIsdel() {
        return isdel;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPicture() {
        return picture;
    }

    public int getRepairId() {
        return repairId;
    }

    public int getStatus() {
        return status;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getXqId() {
        return xqId;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRepairId(int repairId) {
        this.repairId = repairId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setXqId(int xqId) {
        this.xqId = xqId;
    }
}
