/*
 * Holds a reply made of an integer result code and a list of DataBean records. Each record pairs a
 * text content with a house id, a tid, an xqid and two jyhid strings, one for the host and one for
 * the client. Values only move through the setters and getters, with no checks or defaults, so an
 * unset result reads as 0 and an unset list as null.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class AddFolkMsgBean implements Serializable{

    private int result;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getResult() {
        return result;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Static nested, so a DataBean can be built on its own without an enclosing AddFolkMsgBean
     * instance.
     */
    public static class DataBean implements Serializable {

        private String content;
        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        private int tid;
        private int xqid;

        public String getContent() {
            return content;
        }

        public int getHouseid() {
            return houseid;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public int getTid() {
            return tid;
        }

        public int getXqid() {
            return xqid;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }
    }
}
