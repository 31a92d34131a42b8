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

    // fastjson (BaseServer.httpPost parses POST replies with it) fills fields through setters
    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
