/*
 * Pairs a detector serial with an IPC serial through getters and setters, and extends EZBaseEntity
 * typed with a list of this class.
 */
package com.videogo.entity;

import android.os.Parcel;

import java.util.List;

/**
 * 布防联动IPC数据
 */
public class DetectorIpcEntity extends EZBaseEntity<List<DetectorIpcEntity>> {
    /**
     * 探测器序列号
     */
    private String detectorSerial;
    /**
     * 设备序列号
     */
    private String ipcSerial;

    /**
     * Passes the parcel to EZBaseEntity; this constructor assigns neither serial field.
     */
    protected DetectorIpcEntity(Parcel parcel) {
        super(parcel);
    }

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public String getIpcSerial() {
        return ipcSerial;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public void setIpcSerial(String ipcSerial) {
        this.ipcSerial = ipcSerial;
    }
}
