/*
 * Serializable node for one music type, with typeid and typename, holding its MusicList entries in
 * the field misiclist, whose getter and setter keep that spelling.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

public class MusicType implements Serializable {
    /**
     * typeid and typename start as empty strings; misiclist starts null.
     */
    private String typeid="";
    private String typename="";
    private List<MusicList> misiclist;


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
