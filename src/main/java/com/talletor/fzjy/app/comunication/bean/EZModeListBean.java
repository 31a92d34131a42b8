/*
 * Describes one device entry of an EZ mode list on top of the videogo EZBaseEntity base:
 * deviceSerial, deviceName, deviceType, isDefence, defenceType, and creation and modification
 * times kept as strings. The only behaviour beyond getters and setters is compareTo, which lets a
 * list of entries be sorted by defenceType.
 */
package com.talletor.fzjy.app.comunication.bean;

import android.os.Parcel;

import com.videogo.entity.EZBaseEntity;

import java.util.List;

/**
 * 萤石云模式列表bean
 */
public class EZModeListBean extends EZBaseEntity<List<EZModeListBean>> implements Comparable<EZModeListBean> {

    private String deviceSerial;
    private int isDefence;
    private String deviceName;
    private String deviceType;
    private int defenceType;
    private String gmtCreate;
    private String gmtModified;

    protected EZModeListBean(Parcel in) {
        super(in);
    }

    public int getDefenceType() {
        return defenceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public int getIsDefence() {
        return isDefence;
    }

    public void setDefenceType(int defenceType) {
        this.defenceType = defenceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setIsDefence(int isDefence) {
        this.isDefence = isDefence;
    }

    @Override
    public int compareTo(EZModeListBean ezModeListBean) {
        // Orders entries by ascending defenceType. For example, this=1 and other=3 gives 1-3=-2,
        // so this entry sorts first, and equal types return 0. The subtraction relies on
        // defenceType values staying small enough that their difference fits in an int.
        return this.getDefenceType()-ezModeListBean.getDefenceType();
    }
}
