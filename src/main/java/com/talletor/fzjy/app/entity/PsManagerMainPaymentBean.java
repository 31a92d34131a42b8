/*
 * Serializable row combining a cost, a phone number, a property name, a title, validity and
 * creation times as strings, an id, and three int codes: dataType, objType and status. The
 * accessors only store and return values, so whatever the codes mean is decided by the code that
 * fills or reads the bean.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PsManagerMainPaymentBean implements Serializable {


    /**
     * cost is a double, so round it before display.
     */
    private double cost;
    private String createTime;
    /**
     * dataType and objType are two separate int fields with no link between them. Both default to
     * 0 when never set, so a 0 cannot be told apart from an unset value.
     */
    private int dataType;
    private int id;
    private int objType;
    private String phone;
    private String propertyName;
    private int status;
    private String title;
    private String validTime;

    public double getCost() {
        return cost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public int getObjType() {
        return objType;
    }

    public String getPhone() {
        return phone;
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

    public String getValidTime() {
        return validTime;
    }

    public void setCost(double cost) {
        this.cost = cost;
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

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
