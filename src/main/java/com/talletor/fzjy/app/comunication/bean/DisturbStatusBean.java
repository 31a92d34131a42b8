/*
 * Carries one do-not-disturb status message as plain mutable state: a header of CMD, PV, SEQ,
 * result, errCode and resultNote, then seven int flags for family, friend, neighbor, stranger,
 * administration, all_off and all_in. There is no logic, validation or rule linking one field to
 * another, so each getter returns the last value passed to its setter. Int fields that were never
 * set read as 0 and resultNote reads as null, so a caller cannot tell an explicit 0 from a field
 * that was never filled.
 */
package com.talletor.fzjy.app.comunication.bean;

/**
 * 免打扰状态通信bean
 */
public class DisturbStatusBean {

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private int errCode;
    private String resultNote;

    /**
     * The seven flags are independent ints, and nothing here keeps all_off or all_in consistent
     * with the five per-group flags, so any such rule has to live in the code that reads them.
     */
    private int family;
    private int friend;
    private int neighbor;
    private int stranger;
    private int administration;
    private int all_off;
    private int all_in;

    public int getAdministration() {
        return administration;
    }

    public int getAll_in() {
        return all_in;
    }

    public int getAll_off() {
        return all_off;
    }

    public int getCMD() {
        return CMD;
    }

    public int getErrCode() { return errCode; }

    public int getFamily() {
        return family;
    }

    public int getFriend() {
        return friend;
    }

    public int getNeighbor() {
        return neighbor;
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

    public int getStranger() {
        return stranger;
    }

    public void setAdministration(int administration) {
        this.administration = administration;
    }

    public void setAll_in(int all_in) {
        this.all_in = all_in;
    }

    public void setAll_off(int all_off) {
        this.all_off = all_off;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setNeighbor(int neighbor) {
        this.neighbor = neighbor;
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

    public void setStranger(int stranger) {
        this.stranger = stranger;
    }
}
