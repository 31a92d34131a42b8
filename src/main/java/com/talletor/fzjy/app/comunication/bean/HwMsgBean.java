/*
 * Plain holder of four string values, date_v, time_v, con_v and emegtype, each with a getter and a
 * setter and no conversion, so dates and times stay as text and fields that were never set read as
 * null.
 */
package com.talletor.fzjy.app.comunication.bean;

public class HwMsgBean {

    private String date_v;
    private String time_v;
    private String con_v;
    private String emegtype;

    public String getCon_v() {
        return con_v;
    }

    public String getDate_v() {
        return date_v;
    }

    public String getEmegtype() {
        return emegtype;
    }

    public String getTime_v() {
        return time_v;
    }

    public void setCon_v(String con_v) {
        this.con_v = con_v;
    }

    public void setDate_v(String date_v) {
        this.date_v = date_v;
    }

    public void setEmegtype(String emegtype) {
        this.emegtype = emegtype;
    }

    public void setTime_v(String time_v) {
        this.time_v = time_v;
    }
}
