/*
 * Holds one device's information as a bean: name, serial, model, and five int settings such as
 * defence and alarm sound mode. Its fields are read and written through getters and setters on
 * EZBaseEntity, which is typed with this class.
 */
package com.videogo.entity;

import android.os.Parcel;

/**
 * 设备信息
 */
public class DeviceInfoEntity extends EZBaseEntity<DeviceInfoEntity> {
    /**
     * 警报提示音模式
     */
    private int    alarmSoundMode;
    /**
     * 布撤防状态
     */
    private int    defence;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备序列号
     */
    private String deviceSerial;
    /**
     * 是否加密
     */
    private int    isEncrypt;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 离线通知开关
     */
    private int    offlineNotify;
    /**
     * 设备状态
     */
    private int    status;

    /**
     * Passes the parcel to EZBaseEntity; this constructor assigns none of the eight fields
     * declared here.
     */
    protected DeviceInfoEntity(Parcel parcel) {
        super(parcel);
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public int getDefence() {
        return defence;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    /**
     * Kept as an int rather than a boolean, and this class defines no values for it, so any check
     * on it is left to the caller.
     */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getModel() {
        return model;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public int getStatus() {
        return status;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
