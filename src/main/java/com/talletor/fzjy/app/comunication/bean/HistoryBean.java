/*
 * Holds a call-record query result: the CMD, PV, SEQ, result, resultNote and errCode header plus a
 * list of CallParams, one per call, with type, cid, calldate, dest, duration, talktime, redpoint,
 * housecall, url, nickname and the theguy fields. Four int constants name the values 0 and 1 for
 * call direction and for group versus non-group calls. CallParams also carries an isCheck flag
 * that starts as false and changes only through setCheck.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.util.List;

/**
 * 通话记录数据获取
 */
public class HistoryBean {

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private String resultNote;
    private int errCode;

    /**
     * params is null until setParams runs. The constants that follow use 0 and 1 both for call
     * direction and for group calling, so a raw int does not show which pair it belongs to;
     * compare each field only against the pair meant for it.
     */
    private List<CallParams> params;
    //来电
    public static final int TYPE_INCALL = 0;
    //去电
    public static final int TYPE_OUTCALL = 1;
    //非群呼
    public static final int TYPE_NOTGROUPCALL = 0;
    //群呼
    public static final int TYPE_GROUPCALL = 1;

    public int getCMD() {
        return CMD;
    }

    public int getErrCode() { return errCode; }

    public int getPV() {
        return PV;
    }

    public List<CallParams> getParams() {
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

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(List<CallParams> params) {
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

    /**
     * Non-static inner class: each CallParams keeps a reference to its enclosing HistoryBean and
     * cannot be constructed without one.
     */
    public class CallParams {

        private int type;
        private int cid;
        private String calldate;
        private String dest;
        /**
         * duration and talktime are separate ints, and nothing here ties one to the other or fixes
         * their unit.
         */
        private int duration;
        private int talktime;
        private int redpoint;
        private int housecall;
        private String url;
        private String nickname;

        /**
         * Returns the boxed flag. It is false by default but becomes null if setCheck(null) is
         * called, and unboxing null in a condition throws NullPointerException.
         */
        public Boolean getCheck() {
            return isCheck;
        }

        public void setCheck(Boolean check) {
            isCheck = check;
        }

        /**
         * Starts as false so that a row built without setCheck reads as unchecked rather than
         * null.
         */
        private Boolean isCheck = false;

        private String theguy;
        private String theguy_id;

        public String getCalldate() {
            return calldate;
        }

        public int getCid() {
            return cid;
        }

        public String getDest() {
            return dest;
        }

        public int getDuration() {
            return duration;
        }

        public int getHousecall() {
            return housecall;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRedpoint() {
            return redpoint;
        }

        public int getTalktime() {
            return talktime;
        }

        public String getTheguy() {
            return theguy;
        }

        public String getTheguy_id() {
            return theguy_id;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCalldate(String calldate) {
            this.calldate = calldate;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHousecall(int housecall) {
            this.housecall = housecall;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRedpoint(int redpoint) {
            this.redpoint = redpoint;
        }

        public void setTalktime(int talktime) {
            this.talktime = talktime;
        }

        public void setTheguy(String theguy) {
            this.theguy = theguy;
        }

        public void setTheguy_id(String theguy_id) {
            this.theguy_id = theguy_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
