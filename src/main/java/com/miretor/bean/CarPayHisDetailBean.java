/*
 * Carries one record as a mutable serializable value: identifiers and text values as strings,
 * money values as BigDecimal, codes and counters as boxed Integer, and a creation time as a boxed
 * Long. Getters return fields as stored and setters overwrite them with no validation, so every
 * field can be null and none is derived from another.
 */
package com.miretor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CarPayHisDetailBean implements Serializable {
    private String carparkNo;
    /**
     * Cost and tollCost are two independent BigDecimal amounts; nothing here keeps them related,
     * so any total or difference must be computed by the caller.
     */
    private BigDecimal cost;
    /**
     * Time-like values use mixed types: createtime is a Long while deadline and inTime are plain
     * strings in whatever format the setter received, so comparing them needs parsing first.
     */
    private Long createtime;
    private String deadline;
    /**
     * The numeric id is separate from the string recordId and oldRecordId fields; the class does
     * not link them.
     */
    private Integer id;
    private String inTime;
    private String ipAddr;
    private String leaveCode;
    private String licensePlateNumber;
    private String oldRecordId;
    private String orderId;
    /**
     * Codes are boxed Integers with no range check; unboxing a null one to int throws
     * NullPointerException.
     */
    private Integer payType;
    private String paytradeNo;
    private String phone;
    private String recordId;
    private Integer timeIndex;
    private BigDecimal tollCost;
    private Integer type;
    private Integer xqid;

    public String getCarparkNo() {
        return this.carparkNo;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public Long getCreatetime() {
        return this.createtime;
    }

    public String getDeadline() {
        return this.deadline;
    }

    public Integer getId() {
        return this.id;
    }

    public String getInTime() {
        return this.inTime;
    }

    public String getIpAddr() {
        return this.ipAddr;
    }

    public String getLeaveCode() {
        return this.leaveCode;
    }

    public String getLicensePlateNumber() {
        return this.licensePlateNumber;
    }

    public String getOldRecordId() {
        return this.oldRecordId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public Integer getPayType() {
        return this.payType;
    }

    public String getPaytradeNo() {
        return this.paytradeNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public Integer getTimeIndex() {
        return this.timeIndex;
    }

    public BigDecimal getTollCost() {
        return this.tollCost;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getXqid() {
        return this.xqid;
    }

    public void setCarparkNo(String carparkNo) {
        this.carparkNo = carparkNo;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setLeaveCode(String leaveCode) {
        this.leaveCode = leaveCode;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public void setOldRecordId(String oldRecordId) {
        this.oldRecordId = oldRecordId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPaytradeNo(String paytradeNo) {
        this.paytradeNo = paytradeNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setTimeIndex(Integer timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setTollCost(BigDecimal tollCost) {
        this.tollCost = tollCost;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXqid(Integer xqid) {
        this.xqid = xqid;
    }
}
