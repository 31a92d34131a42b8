/*
 * Wraps one error number that is set only by the constructor and read through getnErrNo.
 */
package com.talletor.fzjy.app.comunication.bean;

/**
 * 返回错误信息
 */
public class UserErrorBean {
    private  int nErrNo;

    public int getnErrNo() {
        return nErrNo;
    }

    public UserErrorBean(int nErrNo) {
        this.nErrNo = nErrNo;
    }
}
