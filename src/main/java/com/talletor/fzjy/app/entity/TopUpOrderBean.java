package com.talletor.fzjy.app.entity;

/**
 * Answer to a top-up order; status "y" means made, info then holds the order id.
 */
public class TopUpOrderBean {

    private int code;
    private String status;
    private String info;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
