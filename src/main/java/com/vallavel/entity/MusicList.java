/*
 * Serializable node naming one list by listid and listname and holding its MusicSongInfo entries;
 * MusicType holds these in turn.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

public class MusicList implements Serializable {

    /**
     * listid and listname start as empty strings, so their getters never return null until a
     * setter passes null, while musicsonginfo starts null.
     */
    private String listid="";
    private String listname="";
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
