/*
 * Holds a serializable reply with a header of CMD, PV, SEQ, result and resultNote plus a list of
 * Detail entries, each carrying one url string; every value moves only through plain getters and
 * setters.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class ADBean implements Serializable {
    public int getCMD() {
        return CMD;
    }

    public List<Detail> getDetail() {
        return Detail;
    }

    public int getPV() {
        return PV;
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

    public void setDetail(List<Detail> detail) {
        // Detail here resolves to the field, not the inner class of the same name, so the
        // assignment keeps the passed list reference itself, null included.
        Detail = detail;
    }

    public void setPV(int PV) {
        this.PV = PV;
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
     * No constructor or initializer sets these, so unset ints read 0 and unset references read
     * null.
     */
    private int CMD;
    private List<Detail> Detail;
    private int PV;
    private int result;
    private String resultNote;
    private int SEQ;

    /**
     * Inner, non-static class, so each instance needs an enclosing ADBean, as in bean.new
     * Detail(), and serializing one also writes that ADBean.
     */
    public class Detail implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
