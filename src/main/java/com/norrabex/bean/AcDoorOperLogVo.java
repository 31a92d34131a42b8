/*
 * Carries one door-operation log entry as a serializable bean. Integer fields such as operType and
 * operResult sit next to the String fields operTypeRes and operResultRes, and nothing here keeps a
 * code and its text in step. Every field has a plain getter and setter that neither check nor
 * convert a value.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class AcDoorOperLogVo implements Serializable {
    /**
     * cardNum is a boxed Long, so callers get null rather than 0 when it was never set.
     */
    private Long cardNum;
    private String company;
    private String department;
    private String devName;
    private Integer elevatorRes;
    /**
     * gmtCreate is an Object, so serializing this bean succeeds only if the value stored here is
     * itself serializable.
     */
    private Object gmtCreate;
    /**
     * inOut, elevatorRes, operResult and operType are boxed Integers; comparing two of them with
     * == tests identity and matches reliably only for small cached values, so equals is needed.
     */
    private Integer inOut;
    private String nickname;
    private Integer operResult;
    private String operResultRes;
    private Integer operType;
    private String operTypeRes;
    private String phone;
    private String picUrl;
    private String xqName;

    public Long getCardNum() {
        return cardNum;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public String getDevName() {
        return devName;
    }

    public Integer getElevatorRes() {
        return elevatorRes;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public Integer getInOut() {
        return inOut;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getOperResult() {
        return operResult;
    }

    public String getOperResultRes() {
        return operResultRes;
    }

    public Integer getOperType() {
        return operType;
    }

    public String getOperTypeRes() {
        return operTypeRes;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getXqName() {
        return xqName;
    }

    public void setCardNum(Long cardNum) {
        this.cardNum = cardNum;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setElevatorRes(Integer elevatorRes) {
        this.elevatorRes = elevatorRes;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setInOut(Integer inOut) {
        this.inOut = inOut;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOperResult(Integer operResult) {
        this.operResult = operResult;
    }

    public void setOperResultRes(String operResultRes) {
        this.operResultRes = operResultRes;
    }

    public void setOperType(Integer operType) {
        this.operType = operType;
    }

    public void setOperTypeRes(String operTypeRes) {
        this.operTypeRes = operTypeRes;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Like every setter here, this stores the value as given, accepts null and performs no
     * trimming or validation.
     */
    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
