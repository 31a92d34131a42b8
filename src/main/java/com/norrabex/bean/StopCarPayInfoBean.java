/*
 * Carries one record of eight values and has no logic: each accessor reads or writes a single
 * field with no checks. Times are kept as unparsed strings and the fee as a BigDecimal, so amounts
 * keep their exact decimal scale.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class StopCarPayInfoBean implements Serializable {

    /**
     * This package-visible field starts with a capital letter, so setCarNum assigns it without
     * this. Its getter and setter still expose it as the carNum bean property.
     */
    String  CarNum;
    Integer   code;
    Integer   duration;
    String   endTime;
    BigDecimal fee;
    Integer  id;
    String   prefix;
    String   startTime;

    public String getCarNum() {
        return CarNum;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public Integer getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCarNum(String carNum) {
        CarNum = carNum;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
