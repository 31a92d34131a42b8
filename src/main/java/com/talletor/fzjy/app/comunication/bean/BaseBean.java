/*
 * Serializable request header of CMD, PV and SEQ ints plus FROM and TO strings, extended by
 * AddFolkBean, CancelPassBean, DetailPassBean and DetailResponseInfo, which each add one params
 * object.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private int CMD;
    /**
     * FROM and TO stay null until set; the ints read 0.
     */
    private String FROM;
    private int PV;
    private int SEQ;
    private String TO;

    public int getCMD() {
        return CMD;
    }

    public String getFROM() {
        return FROM;
    }

    public int getPV() {
        return PV;
    }

    public int getSEQ() {
        return SEQ;
    }

    public String getTO() {
        return TO;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setFROM(String FROM) {
        this.FROM = FROM;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public void setTO(String TO) {
        this.TO = TO;
    }
}
