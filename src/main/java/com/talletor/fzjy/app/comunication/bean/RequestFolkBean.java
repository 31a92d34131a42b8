/*
 * Wraps a ParamsBean in a BaseBean subclass, carrying houseid, jyhidclient, jyhidhost, nickname,
 * xqid and xqname. The params object is held by reference, so edits made after setParams show
 * through getParams.
 */
package com.talletor.fzjy.app.comunication.bean;

public class RequestFolkBean extends BaseBean{
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Its fields match ResponseAddFolkBean.ResponseAddFolkParams apart from nickname, which only
     * this request side carries.
     */
    public static class ParamsBean{
        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        private String nickname;
        private int xqid;
        private String xqname;

        public int getHouseid() {
            return houseid;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public String getNickname() {
            return nickname;
        }

        public int getXqid() {
            return xqid;
        }

        public String getXqname() {
            return xqname;
        }

        /**
         * The int ids default to 0 when unset, while the string fields stay null.
         */
        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }
    }
}
