/*
 * Serializable snapshot of an air conditioner's settings, with a static factory that takes a
 * DeviceStatus.
 */
package com.talletor.service.bean;

import java.io.Serializable;

public class AirConditionStatus implements Serializable {
    private boolean powerOn;
    private int devNo;
    private int temperature;
    private int indoorTemp;
    private int mode;
    private int windSpeed;
    private int swing;
    private int loopMode;
    private int errorCode;
    private int devCh;

    /**
     * Returns null for a null status. Otherwise it returns a new instance whose fields all hold
     * Java defaults: false for powerOn and 0 for every int.
     */
    public static AirConditionStatus fromDeviceStatus(DeviceStatus status) {
        if (status == null) return null;
        AirConditionStatus acStatus = new AirConditionStatus();
        return acStatus;
    }
}
