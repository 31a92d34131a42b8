// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble), not served: what the app hands the SDK (account, client, device time zones).
package com.dorrelix.ble;

import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.model.DorreLixBleTimeZone;

import java.util.HashMap;

public interface DorreLixBlePubParams {
    void log(String tag, String msg);

    void dclog(String log);

    String getApiDomain();

    String getSession();

    String getAppId();

    String getUserId();

    String getLanguage();

    String getClientVersion();

    String getClientType();

    String getHardwareCode();

    String getDeviceModel(String deviceSerial);

    DorreLixBleTimeZone getDeviceTimeZone(String deviceSerial, String localIndex);

    void saveDeviceSerialAndMac(HashMap<String, String> deviceSerialMacMap);

    HashMap<String, String> getDeviceSerialAndMacMap();

    void setCustomDeviceTimeZone(String deviceSerial, String localIndex, IResultCallback iResultCallback);
}
