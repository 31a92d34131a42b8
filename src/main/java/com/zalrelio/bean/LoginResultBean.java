/*
 * Holds the fields of a login reply as a serializable bean, with one plain getter and setter per
 * field and no checks or defaults.
 */
package com.zalrelio.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    /**
     * Boxed, so a reply without this field leaves it null rather than 0; callers must check before
     * unboxing.
     */
    private Integer result;
    private String domain;
    private String acc;
    private String jyh;
    private String msg;
    private String psw;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getJyh() {
        return jyh;
    }

    public void setJyh(String jyh) {
        this.jyh = jyh;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
