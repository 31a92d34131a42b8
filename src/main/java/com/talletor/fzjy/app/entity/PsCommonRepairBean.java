/*
 * Serializable record of one repair order. It holds a title, a description, a picture, a cost, a
 * float level, assess text and an assessment code, three call strings, receiving and property
 * names, pay_status and status codes, an orderId and three Long timestamps. Only the timestamps
 * are given initial values; every other field keeps its Java default until a setter or
 * deserialization fills it.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PsCommonRepairBean implements Serializable{


    private String assess;
    private int assessment;
    private String callManager;
    private String callMaster;
    private String callOwner;
    /**
     * cost is a double, so an amount like 0.1 is approximate; round it before display or
     * comparison.
     */
    private double cost;
    private String desc;
    private int id;
    /**
     * level is a float, which carries about seven significant digits. A value of 4.5 is stored
     * exactly, but 4.1 is stored as roughly 4.0999999.
     */
    private float level;
    private String orderId;
    /**
     * pay_status and status are independent int codes, and setting one leaves the other unchanged.
     */
    private int pay_status;
    private String picture;
    private String propertyName;
    /** The property's SIP id (its community's access SIP id), the peer of the repair chat. */
    private String propertyPhone;
    private String receivingName;
    private int status;
    private String title;
    /**
     * The three timestamps start at 0L, so their getters return 0 rather than null on a fresh
     * bean. A setter given null still replaces that value, and unboxing the result then throws a
     * NullPointerException.
     */
    private Long appointmentTime=0L;
    private Long endTime=0L;
    private Long createTime=0L;

    /**
     * Returns the boxed Long, and comparing two of these with == compares references. Use equals
     * or unbox first, since only values from -128 to 127 are guaranteed to be cached.
     */
    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public String getAssess() {
        return assess;
    }

    public int getAssessment() {
        return assessment;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public String getCallManager() {
        return callManager;
    }

    public String getCallMaster() {
        return callMaster;
    }

    public String getCallOwner() {
        return callOwner;
    }

    public double getCost() {
        return cost;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public float getLevel() {
        return level;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPicture() {
        return picture;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public void setAssessment(int assessment) {
        this.assessment = assessment;
    }

    public void setCallManager(String callManager) {
        this.callManager = callManager;
    }

    public void setCallMaster(String callMaster) {
        this.callMaster = callMaster;
    }

    public void setCallOwner(String callOwner) {
        this.callOwner = callOwner;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
