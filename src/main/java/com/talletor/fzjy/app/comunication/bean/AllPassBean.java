/*
 * Holds a serializable reply made of a header (CMD, PV, SEQ, result, resultNote) with errCode,
 * owner and username, plus a list of AllPassParams entries. Each entry bundles the identifiers,
 * house and xq names, validity window, counters and int flags of one pass record. All members are
 * private fields behind plain getters and setters, so values leave exactly as they were stored.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class AllPassBean implements Serializable {
    /**
     * Besides the five fields shaped like BaseResponseBean, this class adds errCode, owner and
     * username; it does not extend that class, so the header is declared here on its own.
     */
    private int CMD;
    private int errCode;
    private int owner;
    private int PV;
    /**
     * Entries are inner AllPassParams objects; the field is null until setParams runs, and the
     * list passed in is kept by reference.
     */
    private List<AllPassParams> params;
    private int result;
    private String resultNote;
    private int SEQ;
    private String username;

    public int getCMD() {
        return CMD;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getOwner() {
        return owner;
    }

    public int getPV() {
        return PV;
    }

    public List<AllPassParams> getParams() {
        return params;
    }

    public int getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public int getSEQ() {
        return SEQ;
    }

    public String getUsername() {
        return username;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(List<AllPassParams> params) {
        this.params = params;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Inner, non-static class: building one needs an existing AllPassBean, as in bean.new
     * AllPassParams(), and serializing an entry also writes that enclosing AllPassBean with its
     * whole params list.
     */
    public class AllPassParams implements Serializable {
        /**
         * accssipid is a string, while the other ids such as passcardid, houseid and xqid are
         * ints.
         */
        private String accssipid;
        /**
         * bluetooth and qr_code are ints, not booleans, so any value is stored; an unset entry
         * reads 0 for both.
         */
        private int bluetooth;
        private String displayname;
        /**
         * endtime and starttime are plain strings; no parsing or ordering check happens here, so
         * an end before the start is stored unchanged.
         */
        private String endtime;
        private int houseid;
        private String housename;
        private String jyhidclient;
        private String jyhidhost;
        private String passcard;
        private int passcardid;
        private int passtype;
        private int qr_code;
        private String remark;
        private String starttime;
        /**
         * status, passtype, type and visit_invite_type are int codes with no meaning defined in
         * this class; each reads 0 when unset.
         */
        private int status;
        /**
         * sumcount and usecount are independent ints; nothing here keeps usecount within sumcount
         * or stops either from going negative.
         */
        private int sumcount;
        private int type;
        private String url;
        private int usecount;
        private int visit_invite_type;
        private int xqid;
        private String xqname;

        public String getAccssipid() {
            return accssipid;
        }

        public int getBluetooth() {
            return bluetooth;
        }

        public String getDisplayname() {
            return displayname;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getHouseid() {
            return houseid;
        }

        public String getHousename() {
            return housename;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public String getPasscard() {
            return passcard;
        }

        public int getPasscardid() {
            return passcardid;
        }

        public int getPasstype() {
            return passtype;
        }

        public int getQr_code() {
            return qr_code;
        }

        public String getRemark() {
            return remark;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public int getSumcount() {
            return sumcount;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getUsecount() {
            return usecount;
        }

        public int getVisit_invite_type() {
            return visit_invite_type;
        }

        public int getXqid() {
            return xqid;
        }

        public String getXqname() {
            return xqname;
        }

        public void setAccssipid(String accssipid) {
            this.accssipid = accssipid;
        }

        public void setBluetooth(int bluetooth) {
            this.bluetooth = bluetooth;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }

        public void setPasscard(String passcard) {
            this.passcard = passcard;
        }

        public void setPasscardid(int passcardid) {
            this.passcardid = passcardid;
        }

        public void setPasstype(int passtype) {
            this.passtype = passtype;
        }

        public void setQr_code(int qr_code) {
            this.qr_code = qr_code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSumcount(int sumcount) {
            this.sumcount = sumcount;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsecount(int usecount) {
            this.usecount = usecount;
        }

        public void setVisit_invite_type(int visit_invite_type) {
            this.visit_invite_type = visit_invite_type;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }
    }
}
