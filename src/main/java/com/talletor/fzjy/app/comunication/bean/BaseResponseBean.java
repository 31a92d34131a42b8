/*
 * Serializable reply header of CMD, PV, SEQ, a result int and a resultNote string; ADBean,
 * AllFolkResponseBean and AllPassBean declare these same fields themselves rather than extending
 * it.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
    private int CMD;
    private int PV;
    /**
     * result reads 0 when the reply never sets it, and resultNote reads null.
     */
    private int result;
    private String resultNote;
    private int SEQ;

    public int getCMD() {
        return CMD;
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
}
