/*
 * Extends the BaseBean header with one DetailParamsInfo body holding a single jyhid string and the
 * passcardid, type and xqid ints; unlike CancelPassBean it carries one jyhid rather than a client
 * and host pair.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * 描述：用于向服务器请求查看通行证详情的请求报文
 */
public class DetailPassBean extends BaseBean {
    private DetailParamsInfo params;

    public DetailParamsInfo getParams() {
        return params;
    }

    public void setParams(DetailParamsInfo params) {
        this.params = params;
    }

    /**
     * Static nested and Serializable; its ints read 0 and jyhid reads null when left unset.
     */
    public static class DetailParamsInfo implements Serializable {
        private String jyhid;
        private int passcardid;
        private int type;
        private int xqid;

        public String getJyhid() {
            return jyhid;
        }

        public int getPasscardid() {
            return passcardid;
        }

        public int getType() {
            return type;
        }

        public int getXqid() {
            return xqid;
        }

        public void setJyhid(String jyhid) {
            this.jyhid = jyhid;
        }

        public void setPasscardid(int passcardid) {
            this.passcardid = passcardid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }
    }
}
