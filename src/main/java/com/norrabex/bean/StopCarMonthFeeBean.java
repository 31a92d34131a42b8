/*
 * Holds one monthly card's ids, free time and price as a Serializable bean.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class StopCarMonthFeeBean implements Serializable {
    Integer id; //月卡信息ID
    Integer xqid; //小区ID
    Integer freeTime; //免费时长

    public Integer getFreeTime() {
        return freeTime;
    }

    public Integer getId() {
        return id;
    }

    public BigDecimal getMonthFee() {
        return monthFee;
    }

    public Integer getXqid() {
        return xqid;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMonthFee(BigDecimal monthFee) {
        this.monthFee = monthFee;
    }

    public void setXqid(Integer xqid) {
        this.xqid = xqid;
    }

    /**
     * Package-private like the other fields; declaring it after the methods is legal, because
     * field order does not limit access from methods.
     */
    BigDecimal monthFee; //月卡价格
}
