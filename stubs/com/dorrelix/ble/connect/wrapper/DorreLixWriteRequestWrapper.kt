// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.connect.wrapper), not served: sends one
// command frame (command id, then payload) to the device's write characteristic and hands the
// device's next notification, parsed by the worker, to the callback.
package com.dorrelix.ble.connect.wrapper

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import com.dorrelix.ble.callback.DorreLixInternalBleSendDataCallback
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener
import com.dorrelix.ble.operate.DorreLixCmds
import com.dorrelix.ble.params.BleParams

class DorreLixWriteRequestWrapper(private val worker: IEZIoTBleWorker, private val cmd: DorreLixCmds) {

    fun writeCharacteristic(payload: ByteArray?, callback: DorreLixInternalBleSendDataCallback) {
        if (!worker.isConnected) {
            callback.onError(700020)
            return
        }
        val reply = object : DorreLixCharacteristicChangedListener {
            override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, value: ByteArray?) {
                worker.removeCharacterChangeListener(this)
                val resp = try { worker.parseResponseData(value) } catch (e: Exception) { null }
                if (resp == null) callback.onError(700023) else callback.onSuccess(resp)
            }
        }
        worker.registerCharacterChangeListener(reply)
        val frame = byteArrayOf(cmd.cmd.toByte()) + (payload ?: ByteArray(0))
        worker.writeCharacteristic(BleParams.EZ_SERVER_UUID, BleParams.EZ_CHARACTERISTICS_WRITE, frame, object : DorreLixWriteCharacterListener {
            override fun onSuccess() {}

            override fun onError(errorCode: Int) {
                worker.removeCharacterChangeListener(reply)
                callback.onError(errorCode)
            }
        })
    }
}
