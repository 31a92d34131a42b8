/*
 * Holds the reply to a folk add request: a result code, errCode, a resultNote text, and a
 * ResponseAddFolkParams with houseid, both jyhid parties, xqid and xqname. These fields sit beside
 * whatever BaseBean defines. No method here reads result or errCode, so deciding whether the
 * request succeeded is left to the caller.
 */
package com.talletor.fzjy.app.comunication.bean;

public class ResponseAddFolkBean extends BaseBean{

    private ResponseAddFolkParams params;
    /**
     * The int codes default to 0 when no value is set, so an absent errCode and an explicit 0
     * cannot be told apart.
     */
    private int errCode;
    private int result;
    private String resultNote;

    public ResponseAddFolkParams getParams() {
        return params;
    }

    public void setParams(ResponseAddFolkParams params) {
        this.params = params;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    /**
     * Static nested; its fields are the request's ParamsBean fields without nickname, so the
     * shared ids can be compared one to one.
     */
    public static class ResponseAddFolkParams {

        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        private int xqid;
        private String xqname;

        public int getHouseid() {
            return houseid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }

        public int getXqid() {
            return xqid;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }

        public String getXqname() {
            return xqname;
        }

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }
    }
}
