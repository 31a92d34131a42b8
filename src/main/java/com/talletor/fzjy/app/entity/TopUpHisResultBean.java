/*
 * Carries a balance query result: remaining and withheld amounts for water and electricity, plus a
 * list of dated log entries. Values pass through setters and getters unchanged. The list is stored
 * and returned by reference, so edits made through getLog show up in this bean.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 充值查看实体
 */

public class TopUpHisResultBean implements Serializable{

    /**
     * 电余额
     */
    private Double electricAmount;
    /**
     * 电预扣金额
     */
    private Double electricWithholdAmount;
    /**
     * 交易记录
     */

    private List<LogBean> log;


    /**
     * 水余额
     */
    private Double waterAmount;
    /**
     * 水预扣金额
     */
    private Double waterWithholdAmount;

    /**
     * All four amounts are boxed Doubles that read null until they are set.
     */
    public Double getElectricAmount() {
        return electricAmount;
    }

    public Double getElectricWithholdAmount() {
        return electricWithholdAmount;
    }

    public List<LogBean> getLog() {
        return log;
    }

    public Double getWaterAmount() {
        return waterAmount;
    }

    public Double getWaterWithholdAmount() {
        return waterWithholdAmount;
    }

    public void setElectricAmount(Double electricAmount) {
        this.electricAmount = electricAmount;
    }

    public void setElectricWithholdAmount(Double electricWithholdAmount) {
        this.electricWithholdAmount = electricWithholdAmount;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }

    public void setWaterAmount(Double waterAmount) {
        this.waterAmount = waterAmount;
    }

    public void setWaterWithholdAmount(Double waterWithholdAmount) {
        this.waterWithholdAmount = waterWithholdAmount;
    }

    /**
     * A non-static inner class, so a LogBean can only be created with an enclosing
     * TopUpHisResultBean instance. Serializing a LogBean also writes that enclosing instance,
     * which needs the outer class to stay Serializable.
     */
    public class LogBean implements Serializable {

        /**
         * 交易日期
         */
        private String gmtCreate;

        /**
         * 交易名称
         */
        private String log;

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getLog() {
            return log;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
