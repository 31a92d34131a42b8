/*
 * Serializable payment row holding a cost, a count, a house name, notify and status codes, a pkId,
 * a sysJyh string, a validity time string and a creation time kept as a Long. The accessors just
 * store and return values.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PropertyManagerPaymentBean implements Serializable {


    private double cost;
    private int count;
    /**
     * createTime is a boxed Long that starts as null. Assigning getCreateTime() to a long before
     * setCreateTime has run throws a NullPointerException on unboxing.
     */
    private Long createTime;
    private String houseName;
    private int notify;
    private int pkId;
    private int status;
    private String sysJyh;
    /**
     * validTime is text while createTime is numeric, so comparing the two needs a conversion
     * first.
     */
    private String validTime;

    public double getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getNotify() {
        return notify;
    }

    public int getPkId() {
        return pkId;
    }

    public int getStatus() {
        return status;
    }

    public String getSysJyh() {
        return sysJyh;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSysJyh(String sysJyh) {
        this.sysJyh = sysJyh;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
