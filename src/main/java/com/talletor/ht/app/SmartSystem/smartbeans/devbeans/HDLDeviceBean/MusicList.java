/*
 * A Serializable node holding listid and listname, both starting as empty strings instead of null,
 * plus a list of MusicSongInfo entries that starts null.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.io.Serializable;
import java.util.List;

public class MusicList implements Serializable {
    private String listid = "";
    private String listname = "";
    /**
     * Serializing this object also serializes each element, so it succeeds only if the list and
     * all of its entries are serializable.
     */
    private List<MusicSongInfo> musicsonginfo;

    public String getListid() {
        return listid;
    }

    public String getListname() {
        return listname;
    }

    public List<MusicSongInfo> getMusicsonginfo() {
        return musicsonginfo;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

    public void setMusicsonginfo(List<MusicSongInfo> musicsonginfo) {
        this.musicsonginfo = musicsonginfo;
    }
}
