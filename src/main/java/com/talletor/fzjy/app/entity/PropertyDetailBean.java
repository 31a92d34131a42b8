/*
 * Holds the detail fields of one record keyed by repairId, on top of whatever it inherits from
 * PropertyBaseDataBean. The fields are a title, a picture, property and receiving names,
 * appointment and end times as strings, a double cost, and int codes for assessment, pay_status
 * and status. Every accessor only reads or writes its own field, so no value is checked or
 * derived. Unset ints read 0, cost reads 0.0 and strings read null.
 */
package com.talletor.fzjy.app.entity;

public class PropertyDetailBean extends PropertyBaseDataBean {


    private String appointmentTime;
    private int assessment;
    /**
     * cost is a binary double, so an amount such as 0.1 is not stored exactly; round it before
     * display or comparison.
     */
    private double cost;
    private String endTime;
    private int pay_status;
    private String picture;
    private String propertyName;
    private String receivingName;
    private int repairId;
    /**
     * status and pay_status are separate codes, and setting one never changes the other.
     */
    private int status;
    private String title;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public int getAssessment() {
        return assessment;
    }

    public double getCost() {
        return cost;
    }

    public String getEndTime() {
        return endTime;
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

    public int getRepairId() {
        return repairId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAssessment(int assessment) {
        this.assessment = assessment;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setRepairId(int repairId) {
        this.repairId = repairId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
