/*
 * Presents two underlying workers as one IEZIoTBleWorker: a BLE worker built by connect and a
 * classic worker built by connectClassicBle. Each of those calls closes and replaces its own kind
 * of worker and leaves the other kind in place. Characteristic-change listeners are kept in this
 * wrapper's list, and connect-change listeners in the base class's mDorreLixConnectChangeListener.
 * Both sets are replayed onto every newly built worker. Reads and most writes go to the classic
 * worker while it reports connected, and otherwise to the BLE worker; every other call goes only
 * to the BLE worker, so connect must run first for those to take effect.
 */
package com.dorrelix.ble.connect.wrapper

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.content.Context

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback
import com.dorrelix.ble.connect.worker.DorreLixBleWorker
import com.dorrelix.ble.connect.worker.DorreLixClassicBleWorker
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener
import com.dorrelix.ble.listener.DorreLixConnectChangeListener
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener
import com.dorrelix.ble.listener.DorreLixReadCharacterListener
import com.dorrelix.ble.listener.DorreLixReplyListener
import com.dorrelix.ble.listener.DorreLixRequestConnectListener
import com.dorrelix.ble.listener.DorreLixRequestMtuListener
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener
import com.dorrelix.ble.model.DorreLixBleResp

import java.util.UUID

class DorreLixBleWorkerWrapper(val device: BluetoothDevice, val context: Context, val dorreLixReplyListener: DorreLixReplyListener) : IEZIoTBleWorker(device, context) {

    /**
     * Stays null until the first connect, so until then getters return their -1, false or null
     * fallbacks and forwarded calls do nothing.
     */
    var mDorreLixBleWorker: IEZIoTBleWorker? = null
    /**
     * Stays null until connectClassicBle runs; while it reports connected, it takes priority over
     * the BLE worker for reads and writes.
     */
    private var mDorreLixClassicBleWorker: IEZIoTBleWorker? = null
    /**
     * Keeps registration order and holds nullable entries; connect and connectClassicBle replay
     * them in this order onto each new worker.
     */
    private val mCharacterChangeListeners = mutableListOf<DorreLixCharacteristicChangedListener?>()


    /**
     * Both workers are closed, but the fields keep their references, so a later connect closes
     * that old instance again before replacing it.
     */
    override fun close() {
        mDorreLixBleWorker?.close()
        mDorreLixClassicBleWorker?.close()
    }

    override fun connect(dorreLixRequestConnectListener: DorreLixRequestConnectListener?): Boolean {
        // Each call closes and replaces the previous BLE worker with a fresh one, so getters
        // below reflect only the latest connection.
        mDorreLixBleWorker?.close()
        mDorreLixBleWorker = DorreLixBleWorker(device, context)
        mCharacterChangeListeners.forEach { mDorreLixBleWorker?.registerCharacterChangeListener(it) }
        mDorreLixConnectChangeListener.forEach { mDorreLixBleWorker?.registerConnectChange(it) }
        return mDorreLixBleWorker?.connect(dorreLixRequestConnectListener)!!
    }

    override fun connectClassicBle(
        device: BluetoothDevice,
        uuid: UUID,
        dorreLixInternalBleConCallback: DorreLixInternalBleConCallback?
    ) {
        // The old classic worker is closed first and the listeners are replayed onto the new one;
        // the BLE worker is left as it is, so both can exist at once.
        mDorreLixClassicBleWorker?.close()
        mDorreLixClassicBleWorker = DorreLixClassicBleWorker(device, context)
        mCharacterChangeListeners.forEach { mDorreLixClassicBleWorker?.registerCharacterChangeListener(it) }
        mDorreLixConnectChangeListener.forEach { mDorreLixClassicBleWorker?.registerConnectChange(it) }
        mDorreLixClassicBleWorker?.connectClassicBle(device, uuid, dorreLixInternalBleConCallback)
    }

    /**
     * Only the BLE worker is told to disconnect; the classic worker keeps running until close or
     * the next connectClassicBle.
     */
    override fun disconnectDevice(code: Int) {
        mDorreLixBleWorker?.disconnectDevice(code)
    }

    override fun discoverServices(dorreLixDiscoverServiceListener: DorreLixDiscoverServiceListener?) {
        mDorreLixBleWorker?.discoverServices(dorreLixDiscoverServiceListener)
    }

    /**
     * The -1 fallback applies when no BLE worker exists; the classic worker's values are never
     * consulted here or in the getters below.
     */
    override fun getAuthMode(): Int {
        return mDorreLixBleWorker?.authMode ?: -1
    }

    override fun getDeviceCaps(): Int {
        return mDorreLixBleWorker?.deviceCaps ?: -1
    }

    override fun getMtu(): Int {
        return mDorreLixBleWorker?.mtu ?: -1
    }

    override fun getServiceList(): MutableList<BluetoothGattService>? {
        return mDorreLixBleWorker?.serviceList
    }

    override fun getSoftVersion(): Int {
        return mDorreLixBleWorker?.softVersion ?: -1
    }

    override fun isConnected(): Boolean {
        return mDorreLixBleWorker?.isConnected ?: false
    }

    @Throws(Exception::class)
    override fun parseResponseData(responseData: ByteArray?): DorreLixBleResp? {
        return mDorreLixBleWorker?.parseResponseData(responseData)
    }

    override fun readCharacteristic(
        service: UUID?,
        characteristic: UUID?,
        dorreLixReadCharacterListener: DorreLixReadCharacterListener?
    ): Boolean {
        // The classic worker is used only if it exists and reports connected. For example, after a
        // classic link drops, isConnected is false and the read falls through to the BLE worker;
        // with neither worker present the result is false.
        if (mDorreLixClassicBleWorker != null && mDorreLixClassicBleWorker?.isConnected == true) {
            return mDorreLixClassicBleWorker?.readCharacteristic(service, characteristic, dorreLixReadCharacterListener)!!
        } else if (mDorreLixBleWorker != null) {
            return mDorreLixBleWorker?.readCharacteristic(service, characteristic, dorreLixReadCharacterListener)!!
        }
        return false
    }

    override fun registerCharacterChangeListener(dorreLixCharacteristicChangedListener: DorreLixCharacteristicChangedListener?) {
        // Duplicates are kept out of the stored list, but the calls below forward the listener to
        // the current workers on every call, even if it is already stored.
        if (!mCharacterChangeListeners.contains(dorreLixCharacteristicChangedListener)) {
            mCharacterChangeListeners.add(dorreLixCharacteristicChangedListener)
        }
        mDorreLixBleWorker?.registerCharacterChangeListener(dorreLixCharacteristicChangedListener)
        mDorreLixClassicBleWorker?.registerCharacterChangeListener(dorreLixCharacteristicChangedListener)
    }

    override fun registerConnectChange(listener: DorreLixConnectChangeListener?) {
        // Kept here too, so a worker made by a later connect gets it as well.
        super.registerConnectChange(listener)
        mDorreLixBleWorker?.registerConnectChange(listener)
        mDorreLixClassicBleWorker?.registerConnectChange(listener)
    }

    override fun unregisterConnectChange(listener: DorreLixConnectChangeListener?) {
        // Removing the listener from the base class keeps connect and connectClassicBle from
        // replaying it onto workers built later.
        super.unregisterConnectChange(listener)
        mDorreLixBleWorker?.unregisterConnectChange(listener)
        mDorreLixClassicBleWorker?.unregisterConnectChange(listener)
    }

    /**
     * Released on both workers because a write may have been routed to either one.
     */
    override fun releaseWriteLock() {
        mDorreLixBleWorker?.releaseWriteLock()
        mDorreLixClassicBleWorker?.releaseWriteLock()
    }

    override fun removeCharacterChangeListener(dorreLixCharacteristicChangedListener: DorreLixCharacteristicChangedListener?) {
        // Removes one stored occurrence, so workers built by later connects no longer receive this
        // listener.
        mCharacterChangeListeners.remove(dorreLixCharacteristicChangedListener)
        mDorreLixBleWorker?.removeCharacterChangeListener(dorreLixCharacteristicChangedListener)
        mDorreLixClassicBleWorker?.removeCharacterChangeListener(dorreLixCharacteristicChangedListener)
    }

    override fun requestMtu(mtu: Int, dorreLixMtuListener: DorreLixRequestMtuListener?) {
        mDorreLixBleWorker?.requestMtu(mtu, dorreLixMtuListener)
    }

    /**
     * Sent only to the current BLE worker and not stored here, so a worker built by a later
     * connect does not get this value from the wrapper; the same holds for setDeviceCaps and
     * setSoftVersion.
     */
    override fun setAuthMode(authMode: Int) {
        mDorreLixBleWorker?.setAuthMode(authMode)
    }
    override fun setAuthSession(authSession: String?) {
        // Unlike the other setters, this one also hands the session to the base class before
        // forwarding it to the BLE worker.
        super.setAuthSession(authSession)
        mDorreLixBleWorker?.setAuthSession(authSession)
    }

    override fun setCharacteristicNotification(service: UUID?, character: UUID?, enable: Boolean): Boolean {
        return mDorreLixBleWorker?.setCharacteristicNotification(service, character, enable) ?: false
    }

    override fun setDeviceCaps(deviceCaps: Int) {
        mDorreLixBleWorker?.setDeviceCaps(deviceCaps)
    }

    override fun setSoftVersion(softVersion: Int) {
        mDorreLixBleWorker?.setSoftVersion(softVersion)
    }

    override fun writeCharacteristic(
        service: UUID?,
        character: UUID?,
        data: ByteArray?,
        dorreLixWriteCharacterListener: DorreLixWriteCharacterListener?
    ) {
        // Uses the same routing rule as readCharacteristic. If the classic worker is not connected
        // and no BLE worker exists, the write is dropped and the listener is never called.
        if (mDorreLixClassicBleWorker != null && mDorreLixClassicBleWorker?.isConnected == true) {
            mDorreLixClassicBleWorker?.writeCharacteristic(service, character, data, dorreLixWriteCharacterListener)
        } else {
            mDorreLixBleWorker?.writeCharacteristic(service, character, data, dorreLixWriteCharacterListener)
        }
    }

    override fun writeCharacteristicWithNoRsp(
        service: UUID?,
        character: UUID?,
        data: ByteArray?,
        dorreLixWriteCharacterListener: DorreLixWriteCharacterListener?
    ) {
        if (mDorreLixClassicBleWorker != null && mDorreLixClassicBleWorker?.isConnected == true) {
            mDorreLixClassicBleWorker?.writeCharacteristicWithNoRsp(service, character, data, dorreLixWriteCharacterListener)
        } else {
            mDorreLixBleWorker?.writeCharacteristicWithNoRsp(service, character, data, dorreLixWriteCharacterListener)
        }
    }

    override fun writeDescriptor(
        service: UUID?,
        character: UUID?,
        descriptor: UUID?,
        data: ByteArray?,
        dorreLixWriteDescriptorListener: DorreLixWriteDescriptorListener?
    ) {
        // Descriptor writes go only to the BLE worker, even while a classic worker is connected.
        mDorreLixBleWorker?.writeDescriptor(service, character, descriptor, data, dorreLixWriteDescriptorListener)
    }
}
