/*
 * A serializable song id and name, exposed through getters only; neither field is set anywhere in
 * this class.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

import java.io.Serializable;

public class MusicSongInfo implements Serializable {

    private String songid;
    private String songname;

    public String getSongid() {
        return songid;
    }

    public String getSongname() {
        return songname;
    }
}
