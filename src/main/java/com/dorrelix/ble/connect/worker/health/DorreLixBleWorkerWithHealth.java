package com.dorrelix.ble.connect.worker.health;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dorrelix.ble.connect.worker.oblatix.DorreLixBleWorkerWithOblatix;
import com.dorrelix.ble.listener.DorreLixReplyListener;

/**
 * 健康逻辑的专用worker
 *
 */
public class DorreLixBleWorkerWithHealth extends DorreLixBleWorkerWithOblatix{

    /**
     * 构造方法
     *
     * @param dorrelixBluetoothDevice   蓝牙设备
     * @param cxt                    上下文
     * @param iMmsiotalBleBackListener 蓝牙监听
     */
    public DorreLixBleWorkerWithHealth(BluetoothDevice dorrelixBluetoothDevice, Context cxt, DorreLixReplyListener iMmsiotalBleBackListener) {
        super(dorrelixBluetoothDevice, cxt, iMmsiotalBleBackListener);
    }

    /**
     * Adds no handling of its own: every characteristic notification is passed unchanged to the
     * Oblatix worker, so health devices share its behaviour.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic, byte[] bytes) {
        super.onCharacteristicChanged(gatt, characteristic, bytes);
    }
}
