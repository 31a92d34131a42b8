package com.talletor.fzjy.app.entity;

/**
 * Answer to a payment state query; info is "支付成功" when paid.
 */
public class SelectPayResultBean {

    private Integer code;
    private String info;

    public Integer getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
