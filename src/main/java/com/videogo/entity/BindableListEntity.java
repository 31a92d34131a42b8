/*
 * Carries one bindable channel entry (camera name, channel number and device serial) through
 * getters and setters, and extends EZBaseEntity with a list of this same class as its type
 * argument.
 */
package com.videogo.entity;

import android.os.Parcel;

import java.util.List;

/**
 * 可绑定列表
 */
public class BindableListEntity extends EZBaseEntity<List<BindableListEntity>> {
    /**
     * 通道名称
     */
    private String cameraName;
    /**
     * 通道号
     */
    private int    channelNo;
    /**
     * 设备序列号
     */
    private String deviceSerial;

    /**
     * Passes the parcel to EZBaseEntity; this constructor assigns none of the three fields
     * declared here.
     */
    protected BindableListEntity(Parcel parcel) {
        super(parcel);
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
