package com.talletor.fzjy.app.bledoor;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.talletor.util.HexUtil;

import java.util.List;
import java.util.UUID;

/**
 * GATT link to the BLE door device for DoorControlService: connects to an address and broadcasts
 * com.example.bluetooth.le.ACTION_GATT_CONNECTED / DISCONNECTED / SERVICES_DISCOVERED /
 * DATA_AVAILABLE (EXTRA_DATA = the notified bytes as hex); sendData writes to the device.
 */
public class BluetoothLeService extends Service {
    private static final String PREFIX = "com.example.bluetooth.le.";
    /** The door's notify characteristic (the serial-port characteristic FFE1 of such modules). */
    public static final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(PREFIX + "ACTION_GATT_CONNECTED", null);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(PREFIX + "ACTION_GATT_DISCONNECTED", null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) broadcast(PREFIX + "ACTION_GATT_SERVICES_DISCOVERED", null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            broadcast(PREFIX + "ACTION_DATA_AVAILABLE", HexUtil.bytesToHex(c.getValue()));
        }
    };

    private void broadcast(String action, String data) {
        Intent intent = new Intent(action);
        if (data != null) intent.putExtra(PREFIX + "EXTRA_DATA", data);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) return false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? null : gatt.getServices();
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        if (gatt == null) return;
        gatt.setCharacteristicNotification(c, enabled);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d != null) {
            d.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(d);
        }
    }

    /** Writes the bytes to the notify/serial characteristic; the type is the packet kind the caller numbers. */
    public void sendData(int type, byte[] data) {
        if (gatt == null) return;
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattCharacteristic c = s.getCharacteristic(UUID_NOTIFY);
            if (c != null) {
                c.setValue(data);
                gatt.writeCharacteristic(c);
                return;
            }
        }
    }
}
