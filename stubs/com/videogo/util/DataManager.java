// Stand-in for the EZVIZ camera cloud SDK (com.videogo.util.DataManager), not loadable here: device verify codes (picture keys) kept in memory.
package com.videogo.util;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<String, String> verifyCodes = new HashMap<>();

    public static DataManager getInstance() { return INSTANCE; }

    public String getDeviceSerialVerifyCode(String deviceSerial) { return verifyCodes.get(deviceSerial); }
}
