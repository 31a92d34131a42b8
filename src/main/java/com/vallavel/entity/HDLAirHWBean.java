/*
 * Carries the same string fields as HDLAirBean, but types its sub_cmds list to HWAirCmd, so
 * callers read sub-commands without casts; every field is a plain mutable property that stays null
 * until set.
 */
package com.vallavel.entity;

import java.util.List;

public class HDLAirHWBean {

    private String cmdName;
    private String sub_no;
    private String show;
    private String start;
    private String end;
    private String tempUnit;
    /**
     * The getter and setter pass this list by reference, so any change a caller makes to the
     * returned list is seen by the bean.
     */
    private List<HWAirCmd> sub_cmds;

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getSub_no() {
        return sub_no;
    }

    public void setSub_no(String sub_no) {
        this.sub_no = sub_no;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public List<HWAirCmd> getSub_cmds() {
        return sub_cmds;
    }

    public void setSub_cmds(List<HWAirCmd> sub_cmds) {
        this.sub_cmds = sub_cmds;
    }


}
