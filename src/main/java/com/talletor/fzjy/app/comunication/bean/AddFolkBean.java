/*
 * Builds a request by adding one params object to the CMD, FROM, PV, SEQ and TO header inherited
 * from BaseBean; a caller fills the header through the inherited setters and the body through
 * setParams.
 */
package com.talletor.fzjy.app.comunication.bean;

/**
 * 描述：添加亲友 请求报文
 */
public class AddFolkBean extends BaseBean {

    /**
     * Stays null until setParams is called; nothing here creates a default AddFolkParams.
     */
    private AddFolkParams params;

    public AddFolkParams getParams() {
        return params;
    }

    public void setParams(AddFolkParams params) {
        this.params = params;
    }

    /**
     * Static nested class, so it can be built on its own with new AddFolkBean.AddFolkParams() and
     * needs no enclosing AddFolkBean. The houseid and xqid ints read 0 when unset, while
     * jyhidclient, jyhidhost, nickname and xqname read null.
     */
    public static class AddFolkParams {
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
