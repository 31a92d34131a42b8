/*
 * Serializable pass record for one car, holding a car number, client and property names, a remark,
 * start and end times as strings, a passcardId, an int status and a use count. The accessors do no
 * checks, so the start and end times may come in any order and useCount may be negative.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PropertyPassCarBean implements Serializable{


    private String carNumber;
    private String clientName;
    /**
     * Times are kept as strings, so comparing startTime with endTime orders them by text rather
     * than by time, unless both use one fixed-width format.
     */
    private String endTime;
    private int passcardId;
    private String propertyName;
    private String remark;
    private String startTime;
    private int status;
    private int useCount;

    public String getCarNumber() {
        return carNumber;
    }

    public String getClientName() {
        return clientName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPasscardId() {
        return passcardId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPasscardId(int passcardId) {
        this.passcardId = passcardId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
