/*
 * Serializable node pairing a music id with its MusicType entries, the top of a MusicData,
 * MusicType, MusicList, MusicSongInfo nesting.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

public class MusicData implements Serializable {
    /**
     * Starts as an empty string rather than null; musictypes starts null.
     */
    private String musicid="";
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
