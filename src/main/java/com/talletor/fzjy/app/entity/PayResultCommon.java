package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PayResultCommon implements Serializable {

    private String orderNo;
    private String totalAmount;
    private String xqId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getXqId() {
        return xqId;
    }
}
