/*
 * Holds one parking payment record as plain fields: billing start and end, lot name, order amount,
 * payment time and plate number. Each field is set and read through its own setter and getter,
 * with no checks or conversion. Implementing Serializable lets a whole record be written out,
 * because every field type is serializable too.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * 停车记录
 *
 */
public class PsPayRecordBean implements Serializable {


    /**
     * 计费开始时间
     */
    private String chargeFrom;
    /**
     * 计费结束时间
     */
    private String chargeTo;
    /**
     * 停车场名称
     */
    private String name;
    /**
     * 订单金额
     */
    private Double orderFee;
    /**
     * 缴费时间
     */
    private String paymentTime;
    /**
     * 车牌号
     */
    private String plateNo;

    /**
     * Times come back exactly as they were set, as strings, and nothing here parses them or checks
     * that the start comes before the end.
     */
    public String getChargeFrom() {
        return chargeFrom;
    }

    public String getChargeTo() {
        return chargeTo;
    }

    public String getName() {
        return name;
    }

    public Double getOrderFee() {
        return orderFee;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setChargeFrom(String chargeFrom) {
        this.chargeFrom = chargeFrom;
    }

    public void setChargeTo(String chargeTo) {
        this.chargeTo = chargeTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderFee(Double orderFee) {
        this.orderFee = orderFee;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
