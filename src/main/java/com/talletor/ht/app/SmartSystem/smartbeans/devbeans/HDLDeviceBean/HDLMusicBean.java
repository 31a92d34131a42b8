/*
 * A Serializable wrapper around one list of MusicData. Serializing it walks MusicData, MusicType
 * and MusicList in turn, so every list element along that chain must also be serializable.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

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
