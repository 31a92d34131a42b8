/*
 * Holds three integer lists, Closs, Open and Stop, each set and read as a whole list reference;
 * all three start null.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.util.List;

public class HDLCurtainBean {


    private List<Integer> Closs;
    private List<Integer> Open;
    private List<Integer> Stop;

    public List<Integer> getCloss() {
        return Closs;
    }

    public List<Integer> getOpen() {
        return Open;
    }

    public List<Integer> getStop() {
        return Stop;
    }

    /**
     * The capitalised field name differs from the lowercase parameter, so no this. qualifier is
     * needed here.
     */
    public void setCloss(List<Integer> closs) {
        Closs = closs;
    }

    public void setOpen(List<Integer> open) {
        Open = open;
    }

    public void setStop(List<Integer> stop) {
        Stop = stop;
    }
}
