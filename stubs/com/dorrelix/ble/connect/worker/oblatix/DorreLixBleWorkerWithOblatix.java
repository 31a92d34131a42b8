// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.connect.worker.oblatix), not served: a worker that hands device notifications to a reply listener.
package com.dorrelix.ble.connect.worker.oblatix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dorrelix.ble.connect.worker.DorreLixBleWorker;
import com.dorrelix.ble.listener.DorreLixReplyListener;

public class DorreLixBleWorkerWithOblatix extends DorreLixBleWorker {
    private final DorreLixReplyListener replyListener;

    public DorreLixBleWorkerWithOblatix(BluetoothDevice device, Context context, DorreLixReplyListener replyListener) {
        super(device, context);
        this.replyListener = replyListener;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        for (com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener l : mDorreLixCharacteristicChangeListenerList) {
            l.onCharacteristicChanged(gatt, characteristic, value);
        }
        if (replyListener != null) replyListener.onReply(value);
    }
}
