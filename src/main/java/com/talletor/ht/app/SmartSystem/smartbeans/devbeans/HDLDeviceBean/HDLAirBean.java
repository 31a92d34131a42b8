/*
 * Holds a group of string fields and an untyped sub-command list. Each field has a getter and a
 * setter, and the class has no other logic: nothing is checked or converted, so every field stays
 * null until its setter runs. HDLAirHWBean carries the same fields but types its sub-command list
 * as HWAirCmd.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.util.List;

public class HDLAirBean {
    private String cmdName;
    private String end;
    private String show;
    private String start;
    /**
     * The wildcard element type means callers can read elements only as Object, and they cannot
     * add anything except null without a cast.
     */
    private List<?> sub_cmds;
    private String sub_no;
    private String tempUnit;

    public String getCmdName() {

        return cmdName;
    }

    public String getEnd() {
        return end;
    }

    public String getShow() {
        return show;
    }

    public String getStart() {
        return start;
    }

    public List<?> getSub_cmds() {
        return sub_cmds;
    }

    public String getSub_no() {
        return sub_no;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setSub_cmds(List<?> sub_cmds) {
        this.sub_cmds = sub_cmds;
    }

    public void setSub_no(String sub_no) {
        this.sub_no = sub_no;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }


}
