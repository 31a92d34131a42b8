/*
 * A Serializable node that pairs a musicid string with its list of MusicType entries. musicid
 * starts as an empty string rather than null, but setMusicid accepts null and will store it.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.io.Serializable;
import java.util.List;

public class MusicData implements Serializable {
    private String musicid = "";
    private List<MusicType> musictypes;

    public String getMusicid() {
        return musicid;
    }

    public List<MusicType> getMusictypes() {
        return musictypes;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public void setMusictypes(List<MusicType> musictypes) {
        this.musictypes = musictypes;
    }
}
