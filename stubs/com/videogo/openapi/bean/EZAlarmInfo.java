// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.bean), not loadable here: an alarm with its (possibly encrypted) picture.
package com.videogo.openapi.bean;

public class EZAlarmInfo {
    private String deviceSerial;
    private String alarmPicUrl;
    private int crypt;

    public String getDeviceSerial() { return deviceSerial; }

    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }

    public String getAlarmPicUrl() { return alarmPicUrl; }

    public void setAlarmPicUrl(String alarmPicUrl) { this.alarmPicUrl = alarmPicUrl; }

    public int getCrypt() { return crypt; }

    public void setCrypt(int crypt) { this.crypt = crypt; }
}
