/*
 * A Serializable middle level between MusicData and MusicList: typeid and typename start as empty
 * strings, while misiclist stays null until setMisiclist runs.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.io.Serializable;
import java.util.List;

public class MusicType implements Serializable {
    /**
     * The list accessors use the field's own spelling, getMisiclist and setMisiclist, and store
     * the caller's list without copying it.
     */
    private List<MusicList> misiclist;
    private String typeid = "";
    private String typename = "";

    public List<MusicList> getMisiclist() {
        return misiclist;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setMisiclist(List<MusicList> misiclist) {
        this.misiclist = misiclist;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
