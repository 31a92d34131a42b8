/*
 * Extends the BaseBean header with one CancelParamsInfo body that names a pass by passcardid
 * together with its houseid, xqid, type and both jyhid strings; the caller sets the header and the
 * body separately.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * 描述：删除通行证的请求报文
 */
public class CancelPassBean extends BaseBean {
    /**
     * Null until setParams is called; no default body is created.
     */
    private CancelParamsInfo params;

    public CancelParamsInfo getParams() {
        return params;
    }

    public void setParams(CancelParamsInfo params) {
        this.params = params;
    }

    /**
     * Static nested and Serializable, so it is built as new CancelPassBean.CancelParamsInfo() and
     * serializes along with the outer request.
     */
    public static class CancelParamsInfo implements Serializable {

        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        /**
         * passcardid and the other int ids read 0 when unset, so a forgotten setter sends 0 rather
         * than failing.
         */
        private int passcardid;
        private int type;
        private int xqid;//小区id

        public int getHouseid() {
            return houseid;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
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

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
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
