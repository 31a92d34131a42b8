/*
 * Carries the same string fields as HDLAirBean but types the sub-command list as HWAirCmd, so each
 * entry exposes its own string fields without casts; the accessors only store and return
 * references.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.util.List;

public class HDLAirHWBean {
    private String cmdName;
    private String end;
    private String show;
    private String start;
    /**
     * Held by reference: the setter keeps the caller's list and the getter hands that same list
     * back, so edits made through either side are seen by both.
     */
    private List<HWAirCmd> sub_cmds;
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

    public List<HWAirCmd> getSub_cmds() {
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

    public void setSub_cmds(List<HWAirCmd> sub_cmds) {
        this.sub_cmds = sub_cmds;
    }

    public void setSub_no(String sub_no) {
        this.sub_no = sub_no;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }
}
