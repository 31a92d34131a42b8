/*
 * Runs a device link over a classic Bluetooth RFCOMM (SPP) socket and exposes it through the
 * common worker API. connectClassicBle queues realConnect on a single-thread common executor.
 * realConnect creates the socket for the given UUID, connects, opens both streams, marks the state
 * connected and then submits the read loop to that same executor, reporting failure codes 1 to 3
 * or success through the stored callback. The read loop hands each received chunk to every
 * registered characteristic-change listener, while writes run in order on a separate single-thread
 * executor. close() resets the state, closes streams and socket, and shuts down and nulls both
 * executors. GATT-only methods do nothing and return 0, false or null.
 */
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;
import com.dorrelix.ble.utils.BleUtils;
import com.dorrelix.ble.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance per device; the inherited mConnectState is what both isConnected and the read loop
 * check.
 */
public class DorreLixClassicBleWorker extends IEZIoTBleWorker {

    private static final String TAG = "DorreLix_BLE_ClassicBleWorker";

    /**
     * Assigned on the common executor thread right before realConnect runs; the two helpers below
     * skip the call while it is still null.
     */
    private DorreLixInternalBleConCallback mConnectCallback;

    /**
     * 工作线程
     */
    private ExecutorService mWriteThreadPool;
    /**
     * Runs the connect attempt and then the read loop; with one thread, the loop holds it for the
     * whole connection, so another submitted task waits until the loop ends.
     */
    private ExecutorService mCommonThreadPool;

    /**
     * 方便管理流等worker中的数据
     */
    private BluetoothSocket mBluetoothSocket;
    /**
     * Set only by a successful realConnect and nulled again by close().
     */
    private InputStream mReadStream;
    private OutputStream mWriteStream;

    /**
     * Both executors exist from construction, so a write queued before connecting runs but is
     * skipped by socketWrite while mWriteStream is still null.
     */
    public DorreLixClassicBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
        mContext = context;
        mDevice = device;
        mWriteThreadPool = Executors.newSingleThreadExecutor();
        mCommonThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * Codes used: 1 when the socket cannot be created, 2 when connect() fails, 3 when either
     * stream is missing.
     */
    private void callbackConnectFail(int code, String msg) {
        if (mConnectCallback != null) {
            mConnectCallback.connectFailed(code, msg);
        }
    }

    /**
     * Success always carries 0, whether the link is new or was already up.
     */
    private void callbackConnectSuccess() {
        if (mConnectCallback != null) {
            mConnectCallback.connectSuccess(0);
        }
    }

    /**
     * Blocking; must run on the common executor, and every failure path calls close() so no
     * half-open socket or stream is kept.
     */
    private void realConnect(UUID uuid) {
        LogUtil.d(TAG, "[spp conn] realConnect: " + mDevice.getAddress());
        // An existing socket is reused, so only the first attempt creates one.
        if (mBluetoothSocket == null) {
            try {
                LogUtil.d(TAG, "[spp conn] createRfcommSocket START");
                mBluetoothSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "[spp conn] createRfcomm error: " + e.toString());
                callbackConnectFail(1, "createRfcommSocket fail");
                close();//发生ERROR需要关闭流和释放资源
                return;
            }
        }

        // When already connected, success is reported again without opening streams or starting a
        // second read loop.
        boolean connected = mBluetoothSocket.isConnected();
        LogUtil.d(TAG, "[spp conn] before is connected: " + connected);
        if (connected) {//判断设备是否已连接
            LogUtil.w(TAG, "[spp conn] is already Connected !!!");
            callbackConnectSuccess();
            return;
        }

        try {
            LogUtil.d(TAG, "[spp conn] real connect START");
            // isConnected stays false while connect() blocks, because only STATE_CONNECTED counts
            // as connected.
            mConnectState.set(BluetoothProfile.STATE_CONNECTING);
            mBluetoothSocket.connect();
            LogUtil.d(TAG, "[spp conn] real connect END");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "[spp conn] real connect error: " + e.toString());
            callbackConnectFail(2, "socket connect fail");
            close();//发生ERROR需要关闭流和释放资源
            return;
        }
        LogUtil.d(TAG, "[spp conn] after is isConnected: " + mBluetoothSocket.isConnected());

        // A failing getter is only logged; the null check below turns it into code 3. If the input
        // stream opens but the output stream fails, mReadStream is set and mWriteStream stays
        // null, which also gives code 3.
        try {
            mReadStream = mBluetoothSocket.getInputStream();
            mWriteStream = mBluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "[spp conn] getStream error: " + e.toString());
        }

        if (mReadStream == null || mWriteStream == null) {
            LogUtil.w(TAG, "[spp conn] connectDevice fail");
            callbackConnectFail(3, "IO stream is null");
            close();//发生ERROR需要关闭流和释放资源
        } else {
            // The state must be CONNECTED before the loop starts, since the loop runs on this same
            // thread after realConnect returns and its while condition reads this state.
            mConnectState.set(BluetoothProfile.STATE_CONNECTED);
            mCommonThreadPool.submit(loopReadTask);
            LogUtil.d(TAG, "[spp conn] connectDevice success");
            callbackConnectSuccess();
        }
    }


    /**
     * 循环读数据任务
     * 放在bleWorker的工作线程中执行
     */
    private final Runnable loopReadTask = new Runnable() {
        @Override
        public void run() {
            // One 1024-byte buffer is reused for every read; each chunk is copied out, so a
            // 20-byte read gives listeners a 20-byte array.
            byte[] buffer = new byte[1024];
            // The state is checked only between reads, because a read blocks until data arrives or
            // the stream fails.
            while (isConnected()) {
                int length = -1;
                try {
                    LogUtil.d(TAG, "-- read loop start --");
                    length = mReadStream.read(buffer);
                } catch (Exception e) {
                    // Any read failure runs close(), which also shuts down both executors and ends
                    // the connection.
                    LogUtil.e(TAG, "read loop error: " + e.toString());
                    close();
                    return;
                }
                LogUtil.i(TAG, "Device -> App, data length: " + length);
                // A result of 0 or -1 delivers nothing, and the loop reads again while the state
                // is still connected.
                if (length > 0) {
                    byte[] recv = new byte[length];
                    System.arraycopy(buffer, 0, recv, 0, length);
                    LogUtil.i(TAG, "Device -> App, data : " + BleUtils.convert16Binarys(recv));
                    //回调给SDK，让SDK处理蓝牙返回的数据
                    for (int i = 0; i < mDorreLixCharacteristicChangeListenerList.size(); i++) {
                        // SPP has no GATT objects, so gatt and characteristic are null and
                        // listeners get only the raw bytes.
                        mDorreLixCharacteristicChangeListenerList.get(i).onCharacteristicChanged(null, null, recv);
                    }
                }
            }
        }
    };

    /**
     * socket写流
     *
     * @param value 要写的数据
     * @throws InterruptedException
     */
    private void socketWrite(byte[] value) throws InterruptedException {
        // Runs on the write executor thread. Write failures are caught and logged here and never
        // reach the caller's listener; a null stream makes the call a no-op.
        LogUtil.d(TAG, "write start " + (mWriteStream != null));
        if (mWriteStream != null) {
            try {
                LogUtil.i(TAG, "App -> Device, data length " + value.length);
                mWriteStream.write(value);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "write error: " + e.toString());
            }
        }
    }

    /**
     * Returns at once, and the result arrives later on the common executor thread. The device
     * argument is not read; the socket comes from mDevice passed to the constructor.
     */
    @Override
    public void connectClassicBle(final BluetoothDevice device, final UUID uuid, final DorreLixInternalBleConCallback connectCallback) {
        mCommonThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                mConnectCallback = connectCallback;
                realConnect(uuid);
            }
        });
    }

    /**
     * Reached from a failed connect, from the read loop or from outside. Each stream or socket is
     * nulled only if its close() succeeds, and shutdownNow interrupts whatever task is running,
     * which can be the caller itself.
     */
    @Override
    public void close() {
        LogUtil.d(TAG, "close !!!");
        //设置连接状态
        mConnectState.set(BluetoothProfile.STATE_DISCONNECTED);

        //关闭连接，释放资源
        if (mReadStream != null) {
            try {
                mReadStream.close();
                mReadStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mWriteStream != null) {
            try {
                mWriteStream.close();
                mWriteStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mBluetoothSocket != null) {
            try {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //结束线程池
        if (mCommonThreadPool != null) {
            // With both executors nulled, writeCharacteristic sees null and drops later data.
            mCommonThreadPool.shutdownNow();
            mCommonThreadPool = null;
        }
        if (mWriteThreadPool != null) {
            mWriteThreadPool.shutdownNow();
            mWriteThreadPool = null;
        }
    }

    //----------------------以下为支持BLE服务或特性的操作，而SPP并不支持---------------------

    @Override
    public int getDeviceCaps() {
        // SPP has no device caps, auth mode, MTU or version, so these getters return 0 and the
        // setters store nothing.
        return 0;
    }

    @Override
    public void setDeviceCaps(int deviceCaps) {

    }

    @Override
    public int getAuthMode() {
        return 0;
    }

    @Override
    public void setAuthMode(int authMode) {

    }

    @Override
    public int getMtu() {
        // Callers that size packets by MTU get 0 from this worker.
        return 0;
    }

    @Override
    public int getSoftVersion() {
        return 0;
    }

    @Override
    public void setSoftVersion(int softVersion) {

    }

    /**
     * GATT connect is unavailable here; links are opened with connectClassicBle.
     */
    @Override
    public boolean connect(DorreLixRequestConnectListener connectListener) {
        return false;
    }

    @Override
    public void discoverServices(DorreLixDiscoverServiceListener discoverServiceListener) {

    }

    @Override
    public void requestMtu(int mtuLen, DorreLixRequestMtuListener requestMtuListener) {

    }

    @Override
    public void writeDescriptor(UUID serviceUUID, UUID characteristicUUID, UUID descriptorUUID, byte[] value, DorreLixWriteDescriptorListener writeDescriptorListener) {

    }

    @Override
    public boolean readCharacteristic(UUID serviceUUID, UUID characteristicUUID, DorreLixReadCharacterListener readCharacterListener) {
        return false;
    }

    /**
     * Same path as writeCharacteristic, since a stream socket has no write-with-response mode and
     * neither call waits for a reply.
     */
    @Override
    public void writeCharacteristicWithNoRsp(final UUID serviceUUID, final UUID characteristicUUID, final byte[] value, DorreLixWriteCharacterListener writeCharacterListener) {
        writeCharacteristic(serviceUUID, characteristicUUID, value, writeCharacterListener);
    }

    /**
     * Service and characteristic UUIDs are ignored; the bytes go straight to the socket output
     * stream.
     */
    @Override
    public void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, final byte[] value, final DorreLixWriteCharacterListener writeCharacterListener) {
        // The single-thread executor keeps writes in submission order and off the caller's thread.
        // After close() there is no executor, so the data is dropped.
        ExecutorService writePool = mWriteThreadPool;
        // The executor is read once into a local, so the null check and the submit use the same
        // reference.
        if (writePool == null || writePool.isShutdown()) {
            return;
        }
        writePool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    socketWrite(value);
                } catch (InterruptedException e) {
                    // Error code 700020 is reported only if socketWrite throws
                    // InterruptedException; stream write errors stay inside socketWrite.
                    writeCharacterListener.onError(700020);
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean setCharacteristicNotification(UUID serviceUUID, UUID characteristicUUID, boolean enable) {
        return false;
    }

    /**
     * Returns null; incoming SPP data reaches the characteristic-change listeners unparsed.
     */
    @Override
    public DorreLixBleResp parseResponseData(byte[] dataBuf) throws Exception {
        return null;
    }

    /**
     * No-op; the link is torn down through close().
     */
    @Override
    public void disconnectDevice(int reason) {

    }

    /**
     * Nothing to release, because the single-thread write executor already runs writes one at a
     * time.
     */
    @Override
    public void releaseWriteLock() {
    }
}
