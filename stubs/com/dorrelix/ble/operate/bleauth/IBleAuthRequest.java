// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.operate.bleauth), not served: the steps of
// a door reader's authentication that BleAuthRequest carries out.
package com.dorrelix.ble.operate.bleauth;

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback;
import com.dorrelix.ble.http.bean.CheckCipherResp;
import com.dorrelix.ble.http.bean.SetAuthRandomResp;
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback;
import com.dorrelix.ble.http.core.callback.IResultCallback;
import com.dorrelix.ble.model.DorreLixBleDeviceInfo;

public interface IBleAuthRequest {
    void getDeviceInfoFromDeviceInternal(DorreLixBleSendDataCallback<DorreLixBleDeviceInfo> callback);

    void getRandomFromServer(String productId, String devName, IEZIoTResultCallback<String> callback);

    void sendAuthRandomToDevice(String random, IEZIoTResultCallback<SetAuthRandomResp> callback);

    void sendAuthSecretToDevice(String cipher, String deviceId, IResultCallback iResultCallback);

    void checkCipherFromServer(String devCipher, String productId, String devName, String devDeviceId, String mac,
                               String devVersion, String deviceType, IEZIoTResultCallback<CheckCipherResp> callback);
}
