/*
 * Carries an intelligent-search result: the CMD, PV, SEQ, result and resultNote header plus a list
 * of ContactsParams, each pairing a cardname and a phone with a show_name. Only the outer class
 * implements Serializable, and every field is set and read through plain accessors with no checks.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 智能搜索功能bean
 */
public class IntellegenceSearchBean implements Serializable {

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private String resultNote;

    /**
     * Null until setParams runs. The getter hands back this same list object, so changes a caller
     * makes to it show up in this bean.
     */
    private List<ContactsParams> params;



    /**
     * Non-static inner class, so each ContactsParams is bound to an enclosing
     * IntellegenceSearchBean instance.
     */
    public class ContactsParams {
        private String cardname;
        private String phone;
        private String show_name;

        public String getCardname() {
            return cardname;
        }

        public String getPhone() {
            return phone;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

    }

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

    public List<ContactsParams> getParams() {
        return params;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(List<ContactsParams> params) {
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
