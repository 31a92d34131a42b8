// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.bean), not served: the device's cipher of the server random, and its id.
package com.dorrelix.ble.http.bean;

public class SetAuthRandomResp {
    public String devCipher;
    public String devDeviceId;
}
