/*
 * Wraps a response of a resCode, a resMsg and a list of CarPayMonMonBean orders, each with an
 * order number, a fee and a payable value.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class CarPayMonResult implements Serializable {
    private List<CarPayMonMonBean> data;
    private int resCode;
    private String resMsg;

    public List<CarPayMonMonBean> getData() {
        return data;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setData(List<CarPayMonMonBean> data) {
        this.data = data;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Inner class, not static, so creating one needs an enclosing CarPayMonResult, as in
     * result.new CarPayMonMonBean(), and Java serialization of an order also writes that enclosing
     * object.
     */
    public class CarPayMonMonBean implements Serializable {
        /**
         * Wrapper types, so a missing fee or payable stays null rather than 0, and unboxing that
         * null throws NullPointerException.
         */
        private Double orderFee;
        private String orderNo;
        private Integer payable;

        public Double getOrderFee() {
            return orderFee;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public Integer getPayable() {
            return payable;
        }

        public void setOrderFee(Double orderFee) {
            this.orderFee = orderFee;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayable(Integer payable) {
            this.payable = payable;
        }
    }
}
