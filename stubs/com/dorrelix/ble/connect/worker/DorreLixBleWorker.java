// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.connect.worker), not served.
// The GATT worker stand-in: there is no device on the other side, so connecting fails (700001)
// and reads/writes answer "not connected" (700020).
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;

import java.util.Arrays;
import java.util.UUID;

public class DorreLixBleWorker extends IEZIoTBleWorker {
    private static final int NOT_CONNECTED = 700020;
    private int deviceCaps, authMode, softVersion;

    public DorreLixBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
    }

    @Override
    public boolean setCharacteristicNotification(UUID serviceUUID, UUID characteristicUUID, boolean enable) { return false; }

    @Override
    public void close() { }

    @Override
    public void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, DorreLixWriteCharacterListener l) {
        if (l != null) l.onError(NOT_CONNECTED);
    }

    @Override
    public void writeCharacteristicWithNoRsp(UUID serviceUUID, UUID characteristicUUID, byte[] value, DorreLixWriteCharacterListener l) {
        writeCharacteristic(serviceUUID, characteristicUUID, value, l);
    }

    @Override
    public boolean readCharacteristic(UUID service, UUID characteristic, DorreLixReadCharacterListener l) {
        if (l != null) l.onError(NOT_CONNECTED);
        return false;
    }

    @Override
    public boolean connect(DorreLixRequestConnectListener l) {
        if (l != null) l.onError(700001);
        return false;
    }

    @Override
    public void connectClassicBle(BluetoothDevice device, UUID uuid, DorreLixInternalBleConCallback callback) {
        if (callback != null) callback.connectFailed(700001, "no device");
    }

    @Override
    public void disconnectDevice(int delayMillis) { }

    @Override
    public void discoverServices(DorreLixDiscoverServiceListener l) {
        if (l != null) l.onError(NOT_CONNECTED);
    }

    @Override
    public void requestMtu(int mtuLen, DorreLixRequestMtuListener l) {
        if (l != null) l.onError(NOT_CONNECTED);
    }

    @Override
    public void writeDescriptor(UUID serviceUUID, UUID characteristicUUID, UUID descriptorUUID, byte[] value, DorreLixWriteDescriptorListener l) {
        if (l != null) l.onError(NOT_CONNECTED);
    }

    @Override
    public int getDeviceCaps() { return deviceCaps; }

    @Override
    public void setDeviceCaps(int devcaps) { deviceCaps = devcaps; }

    @Override
    public int getAuthMode() { return authMode; }

    @Override
    public void setAuthMode(int mode) { authMode = mode; }

    /** First byte the command, the rest the payload. */
    @Override
    public DorreLixBleResp parseResponseData(byte[] dataBuf) throws Exception {
        if (dataBuf == null || dataBuf.length == 0) throw new Exception("empty response");
        return new DorreLixBleResp(dataBuf[0] & 0xFF, Arrays.copyOfRange(dataBuf, 1, dataBuf.length));
    }

    /**
     * 23 bytes is the Bluetooth LE default ATT MTU, and requestMtu here never raises it.
     */
    @Override
    public int getMtu() { return 23; }

    @Override
    public int getSoftVersion() { return softVersion; }

    @Override
    public void setSoftVersion(int ver) { softVersion = ver; }

    @Override
    public void releaseWriteLock() { }
}
