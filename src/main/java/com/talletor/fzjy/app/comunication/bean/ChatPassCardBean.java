/*
 * Plain holder, neither Serializable nor derived from BaseBean, pairing a CMD int with pass card
 * text: passcard, startTime, endTime, remark, senter, xqName and yeah_month, all strings read and
 * written through getters and setters.
 */
package com.talletor.fzjy.app.comunication.bean;

public class ChatPassCardBean {
    private int CMD;

    /**
     * endTime and startTime are camel-cased here, unlike endtime and starttime in AllPassBean and
     * DetailResponseInfo, so values moving between these classes have to be copied field by field.
     */
    private String endTime;

    private String passcard;

    private String remark;

    private String senter;

    private String startTime;

    private String xqName;

    /**
     * Stored as given; no date parsing or format check happens here.
     */
    private String yeah_month;

    public int getCMD() {
        return CMD;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPasscard() {
        return passcard;
    }

    public String getRemark() {
        return remark;
    }

    public String getSenter() {
        return senter;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getXqName() {
        return xqName;
    }

    public String getYeah_month() {
        return yeah_month;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPasscard(String passcard) {
        this.passcard = passcard;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSenter(String senter) {
        this.senter = senter;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    public void setYeah_month(String yeah_month) {
        this.yeah_month = yeah_month;
    }
}
