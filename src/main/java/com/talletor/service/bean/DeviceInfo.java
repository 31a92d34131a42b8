/*
 * Serializable record of one device: its numbers, names, addresses, model and version strings, and
 * its ChannelInfo list. All state sits in plain fields reached through getters and setters, and
 * toString gives a short summary for logs.
 */
package com.talletor.service.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {
    private int devNo;
    private int devCh;
    private int devChNum;
    private int devType;
    private String devName;
    private String devLocationName;
    private String ieeeAddr;
    private String modelId;
    private String mfrName;
    private String swVer;
    private String hwVer;
    private int cfgType;
    /**
     * No initializer, so getChannels returns null until setChannels is called.
     */
    private List<ChannelInfo> channels;

    public int getCfgType() {
        return cfgType;
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public int getDevCh() {
        return devCh;
    }

    public int getDevChNum() {
        return devChNum;
    }

    public String getDevLocationName() {
        return devLocationName;
    }

    public String getDevName() {
        return devName;
    }

    public int getDevNo() {
        return devNo;
    }

    public int getDevType() {
        return devType;
    }

    public String getHwVer() {
        return hwVer;
    }

    public String getIeeeAddr() {
        return ieeeAddr;
    }

    public String getMfrName() {
        return mfrName;
    }

    public String getModelId() {
        return modelId;
    }

    public String getSwVer() {
        return swVer;
    }

    public void setCfgType(int cfgType) {
        this.cfgType = cfgType;
    }

    /**
     * Stores the caller's list reference. Later changes the caller makes to that list show up
     * through getChannels.
     */
    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public void setDevChNum(int devChNum) {
        this.devChNum = devChNum;
    }

    public void setDevLocationName(String devLocationName) {
        this.devLocationName = devLocationName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public void setIeeeAddr(String ieeeAddr) {
        this.ieeeAddr = ieeeAddr;
    }

    public void setMfrName(String mfrName) {
        this.mfrName = mfrName;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setSwVer(String swVer) {
        this.swVer = swVer;
    }

    @Override
    public String toString() {
        // Prints only devNo, modelId, mfrName, ieeeAddr and the number of channels. A null list
        // prints as 0, and a list of three prints "channels=3". Names, versions and channel
        // contents never appear in this text.
        return "DeviceInfo{" +
                "devNo=" + devNo +
                ", modelId='" + modelId + '\'' +
                ", mfrName='" + mfrName + '\'' +
                ", ieeeAddr='" + ieeeAddr + '\'' +
                ", channels=" + (channels != null ? channels.size() : 0) +
                '}';
    }
}
