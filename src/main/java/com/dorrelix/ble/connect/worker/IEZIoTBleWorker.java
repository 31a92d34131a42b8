/*
 * Holds the per-device state shared by worker types and declares the operations each transport has
 * to provide. The connection state is an AtomicInteger holding BluetoothProfile constants and
 * starts as disconnected. isConnected compares it with STATE_CONNECTED, and subclasses set it as
 * they connect and close. Incoming data is fanned out by subclasses through the
 * characteristic-change listener list, which is a CopyOnWriteArrayList and so accepts changes from
 * other threads. The auth session and sequence number are plain fields kept for callers.
 */
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.listener.DorreLixConnectChangeListener;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一台蓝牙设备对应一个Worker
 * <p>
 * 公共类属性放在该类中
 * BLE操作相关的公共属性和字段都放在该类中
 */
public abstract class IEZIoTBleWorker {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 原始的蓝牙设备
     */
    protected BluetoothDevice mDevice;

    /**
     * 当前work的连接状态
     */
    protected final AtomicInteger mConnectState = new AtomicInteger(BluetoothProfile.STATE_DISCONNECTED);//BluetoothProfile.STATE_DISCONNECTED:0

    /**
     * 蓝牙特性值改变的监听器
     */
    protected List<DorreLixCharacteristicChangedListener> mDorreLixCharacteristicChangeListenerList;

    /**
     * A plain ArrayList, unlike the characteristic list, and nothing in this class notifies these
     * listeners.
     */
    protected List<DorreLixConnectChangeListener> mDorreLixConnectChangeListener;

    /**
     * 蓝牙指令序列号，通过sequenceNumberAddOne自增1
     */
    protected int mSequenceNumber = 0;

    /**
     * 蓝牙会话的AuthSession
     */
    private String mAuthSession;

    /**
     * Runs before any subclass constructor body, so both listener lists exist before any register
     * or connect call.
     */
    public IEZIoTBleWorker(BluetoothDevice device, Context context) {
        mContext = context;
        mDevice = device;
        mDorreLixCharacteristicChangeListenerList = new CopyOnWriteArrayList<DorreLixCharacteristicChangedListener>();
        mDorreLixConnectChangeListener = new ArrayList<DorreLixConnectChangeListener>();
    }


    public String getAuthSession() {
        return mAuthSession;
    }

    public void setAuthSession(String session) {
        mAuthSession = session;
    }

    /**
     * Starting from 0, three calls make getSequenceNumber return 3; past Integer.MAX_VALUE the int
     * wraps to a negative value.
     */
    public void sequenceNumberAddOne() {
        ++mSequenceNumber;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }


    /**
     * 返回当前BLE的连接状态
     *
     * @return true-Connected;  false-未连接
     */
    public boolean isConnected() {
        // CONNECTING and DISCONNECTED both give false, so a loop guarded by this check stops as
        // soon as close() resets the state.
        return mConnectState.get() == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 注册特性改变监听
     *
     * @param listener
     */
    public void registerCharacterChangeListener(DorreLixCharacteristicChangedListener listener) {
        // Duplicates are kept: a listener registered twice gets each chunk twice, and one remove
        // drops only its first copy.
        mDorreLixCharacteristicChangeListenerList.add(listener);
    }

    /**
     * 移除特性改变监听
     *
     * @param listener
     */
    public void removeCharacterChangeListener(DorreLixCharacteristicChangedListener listener) {
        mDorreLixCharacteristicChangeListenerList.remove(listener);
    }

    public void registerConnectChange(DorreLixConnectChangeListener listener) {
        // ArrayList add and remove have no synchronization, unlike the characteristic-change list.
        mDorreLixConnectChangeListener.add(listener);
    }

    public void unregisterConnectChange(DorreLixConnectChangeListener listener) {
        mDorreLixConnectChangeListener.remove(listener);
    }


    /**
     * 特性值改变
     *
     * @param gatt           gatt信息
     * @param characteristic 蓝牙属性
     * @param value          特性值
     */
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic,
                                        byte[] value) {
    }

    /**
     * Defaults to null, so callers must handle null from a worker that keeps this default.
     */
    public List<BluetoothGattService> getServiceList() {
        return null;
    }

    public abstract boolean setCharacteristicNotification(
            UUID serviceUUID,
            UUID characteristicUUID,
            boolean enable);

    /**
     * 关闭连接，释放属性值
     */
    public abstract void close();

    /**
     * 写数据
     *
     * @param serviceUUID
     * @param characteristicUUID
     * @param value
     */
    public abstract void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID,
                                             final byte[] value, DorreLixWriteCharacterListener writeCharacterListener);


    /**
     * 写数据（NoRsp模式）
     *
     * @param serviceUUID
     * @param characteristicUUID
     * @param value
     */
    public abstract void writeCharacteristicWithNoRsp(UUID serviceUUID, UUID characteristicUUID,
                                                      final byte[] value, DorreLixWriteCharacterListener writeCharacterListener);

    /**
     * 读取数据
     */
    public abstract boolean readCharacteristic(UUID service, UUID characteristic, DorreLixReadCharacterListener readCharacterListener);

    /**
     * 连接Gatt连接
     */
    public abstract boolean connect(DorreLixRequestConnectListener connectListener);

    /**
     * 连接经典蓝牙
     *
     * @param device  传入设备信息
     * @param uuid    传入连接UUID
     * @param connectCallback 连接状态回调
     */
    public abstract void connectClassicBle(BluetoothDevice device,
                                           UUID uuid,
                                           DorreLixInternalBleConCallback connectCallback);


    /**
     * 主动断开BLE连接
     */
    public abstract void disconnectDevice(int delayMillis);

    /**
     * A transport without GATT, such as the classic worker, may implement this and the following
     * operations as no-ops.
     */
    public abstract void discoverServices(DorreLixDiscoverServiceListener discoverServiceListener);

    public abstract void requestMtu(int mtuLen, DorreLixRequestMtuListener requestMtuListener);

    public abstract void writeDescriptor(UUID serviceUUID,
                                         UUID characteristicUUID,
                                         UUID descriptorUUID,
                                         byte[] value, DorreLixWriteDescriptorListener writeDescriptorListener);

    /**
     * Caps, auth mode and software version are plain get/set pairs whose storage is left to each
     * worker.
     */
    public abstract int getDeviceCaps();

    public abstract void setDeviceCaps(int devcaps);

    public abstract int getAuthMode();

    public abstract void setAuthMode(int authMode);

    /**
     * Declared to throw Exception; an implementation may also return null, as the classic worker
     * does.
     */
    public abstract DorreLixBleResp parseResponseData(byte[] dataBuf) throws Exception;

    public abstract int getMtu();

    public abstract int getSoftVersion();

    public abstract void setSoftVersion(int ver);

    /**
     * A worker that keeps no write lock can leave this empty.
     */
    public abstract void releaseWriteLock();

}
