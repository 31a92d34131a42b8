// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.model), not served: what a door reader tells about itself.
package com.dorrelix.ble.model;

public class DorreLixBleDeviceInfo {
    public String deviceSerial;
    public String verifyCode;
    public String pid;
    public String deviceName;
    public String license;
    public String deviceVersion;
    public boolean isBind;
    public int authGrade;
    public String deviceType;
}
