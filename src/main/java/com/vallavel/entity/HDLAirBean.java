/*
 * Holds a command name, several string settings and an untyped list of sub-commands, all exposed
 * through plain getters and setters with no validation, so every field stays null until it is set.
 */
package com.vallavel.entity;

import java.util.List;

public class HDLAirBean {

    private String cmdName;
    private String sub_no;
    private String show;
    private String start;
    private String end;
    private String tempUnit;
    /**
     * The element type is left open as List<?>, so callers must cast each element they read;
     * HDLAirHWBean types the same list as HWAirCmd instead.
     */
    private List<?> sub_cmds;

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

    public List<?> getSub_cmds() {
        return sub_cmds;
    }

    public void setSub_cmds(List<?> sub_cmds) {
        this.sub_cmds = sub_cmds;
    }
}
