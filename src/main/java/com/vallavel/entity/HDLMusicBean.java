/*
 * Serializable wrapper around one list of MusicData, returned by reference and null until
 * setMusicdata is called.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

public class HDLMusicBean implements Serializable {
 private List<MusicData> musicdata;

    public List<MusicData> getMusicdata() {
        return musicdata;
    }

    public void setMusicdata(List<MusicData> musicdata) {
        this.musicdata = musicdata;
    }
}
