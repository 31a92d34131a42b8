/*
 * Carries a door-opening information result: the CMD, PV, SEQ, result, resultNote and errCode
 * header plus a list of OpenDoorInfoParams, with plain accessors and no checks.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class OpenDoorInfo implements Serializable{

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private String resultNote;
    private int errCode;

    /**
     * Null until setParams runs, and the getter returns this same list. For Java serialization of
     * a non-empty list to succeed, OpenDoorInfoParams must itself be serializable.
     */
    private List<OpenDoorInfoParams> params;

    public int getCMD() {
        return CMD;
    }

    public int getErrCode() { return errCode; }

    public int getPV() {
        return PV;
    }

    public List<OpenDoorInfoParams> getParams() {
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

    public void setParams(List<OpenDoorInfoParams> params) {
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
}
