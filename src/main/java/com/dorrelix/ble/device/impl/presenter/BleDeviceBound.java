/*
 * Drives and watches the pairing (bonding) of one Bluetooth device, identified by a MAC address.
 * The constructor registers a broadcast receiver for adapter, bond, ACL-disconnect and
 * pairing-request events, so destroy() must be called afterwards to unregister it. createBound
 * checks the phone's bonded list and, if the device is already bonded, asks the device for its
 * remote bond state before bonding again. startBound calls createBond and also starts a thread
 * that polls the bonded list once a second for up to 30 seconds. The receiver, the polling thread
 * and the callers share the callback field, which is cleared after a success or failure so later
 * events are dropped.
 */
package com.dorrelix.ble.device.impl.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrelix.ble.callback.DorreLixBleBondCallback;
import com.dorrelix.ble.device.impl.DorreLixBleDevice;
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback;
import com.dorrelix.ble.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Set;

/**
 *
 * 蓝牙设备配对实现类
 *
 */
public class BleDeviceBound {

    private static final String TAG = "DorreLix_BLE_DeviceBound";

    /**
     * Compared with exact String.equals against each device address, so its letter case must match
     * what the adapter reports.
     */
    private String mac;
    private Context context;

    /**
     * Bound to the main looper so the polling thread's results reach the callback on the same
     * thread as the receiver; destroy() clears any posts still pending.
     */
    private Handler mHandler;
    /**
     * Only used when a PIN-variant pairing request arrives; the two-argument createBound passes
     * null, so no PIN is ever set in that case.
     */
    private String pinCode;

    /**
     * Shared by the receiver, the polling thread's posted runnables and createBound; set to null
     * after a final success or failure so each attempt reports one outcome.
     */
    private DorreLixBleBondCallback callback;

    /**
     * 创建一个有效监听绑定结果的实例。
     * 当实例不再使用时，需调用{@link #destroy()}方法
     */
    public BleDeviceBound(Context context, String mac) {
        this.mac = mac;
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // The receiver stays registered from here until destroy(), so every instance needs a
        // matching destroy() call.
        context.registerReceiver(mStatusReceiver, filter);
    }

    /**
     * 发起配对，本地已配对时先查询远程配对关系
     */
    public void createBound(String pinCode, DorreLixBleDevice device, final DorreLixBleBondCallback dorreLixBleBondCallback){
        // Stored before bonding starts so the receiver can answer the pairing request that
        // createBond may trigger.
        this.pinCode = pinCode;
        //这里做特殊处理，如果本地有配对关系，再次执行配对DetectError会返回错误，增加远程调用查询远程配对关系，业务方不需要再次查询
        this.callback = dorreLixBleBondCallback;
        if (isLocalBound()) {
            LogUtil.d(TAG, "createBond local is bind ");
            // If the remote query fails or returns anything but 1, startBound runs; because the
            // device is already bonded locally, its state is not BOND_NONE, so startBound reports
            // boundFail(700030).
            device.isRemoteBound(new IEZIoTResultCallback<Integer>() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    startBound(dorreLixBleBondCallback);
                }

                @Override
                public void onSuccess(Integer result) {
                    LogUtil.d(TAG, "createBond remote bind state : " + result);
                    if (result == 1){
                        // Unlike success and failure, isBounded() leaves the callback field set.
                        callback.isBounded();
                    }else {
                        startBound(dorreLixBleBondCallback);
                    }
                }
            });
        }else{
            startBound(dorreLixBleBondCallback);
        }
    }

    /**
     * 当实例不再使用时，需调用此方法，来注销广播。
     */
    public void destroy() {
        // Calling this a second time would make unregisterReceiver throw, because the receiver is
        // already unregistered.
        context.unregisterReceiver(mStatusReceiver);
        if (mCheckBondStateThread != null) {
            mCheckBondStateThread.cancel();
            mCheckBondStateThread = null;
        }
        // Drops success or timeout results that the polling thread posted but the main thread has
        // not run yet.
        mHandler.removeCallbacksAndMessages(null);
        callback = null;
    }

    /**
     * 查询手机设备是否配对过
     * @return true表示设备已被配对
     */
    public boolean isLocalBound() {
        boolean isBinded = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            if (mac.equals(device.getAddress())) {
                isBinded = true;
                break;
            }
        }

        return isBinded;
    }

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                // A missing extra yields ERROR, which falls to the default branch below and is
                // reported as a failure.
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothAdapter.ERROR);
                LogUtil.d(TAG, "receive ACTION_BOND_STATE_CHANGED bondState : " + bondState);
                int extraReason = 0;
                if (bondState == BluetoothDevice.BOND_NONE) {  //配对失败
                    // The reason is read only for BOND_NONE; for other states extraReason stays 0.
                    extraReason = intent.getIntExtra("android.bluetooth.device.extra.REASON", BluetoothDevice.ERROR);
                }
                LogUtil.i(TAG, "ACTION_BOND_STATE_CHANGED bondState : " + bondState);
                BluetoothDevice bluetoothState_device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Events for other devices are ignored; an address that does not exactly equal mac
                // returns early.
                if (bluetoothState_device.getAddress() == null
                        || !bluetoothState_device.getAddress().equals(mac)) {
                    LogUtil.i(TAG, "ACTION_BOND_STATE_CHANGED mac is error");
                    return;
                }

                // BONDING only reports progress and keeps the callback; BONDED reports success;
                // any other value (BOND_NONE or ERROR) reports failure with extraReason, for
                // example boundFail(0) when the state was ERROR.
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING:
                        if (callback != null) {
                            callback.bounding();
                        }
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        if (callback != null) {
                            callback.boundSuccess();
                            callback = null;
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.boundFail(extraReason);
                            callback = null;
                        }
                        break;
                }

                // Once a BONDING broadcast arrives, the polling thread is stopped and this
                // receiver is left to report the final state.
                if (mCheckBondStateThread != null && bondState == BluetoothDevice.BOND_BONDING) {
                    mCheckBondStateThread.cancel();
                    mCheckBondStateThread = null;
                    return;
                }

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                LogUtil.d(TAG, "receive ACTION_ACL_DISCONNECTED");
                BluetoothDevice bluetoothState_device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                LogUtil.d(TAG, "receive bluetoothDevice bond state: " + bluetoothState_device.getBondState());
                // A disconnect is only logged, even for a bonded device; no callback is made.
                if (bluetoothState_device.getBondState() == BluetoothDevice.BOND_BONDED) {   //这里判断是配对状态
                    LogUtil.d(TAG, "接受到断开连接，并且当前设备手机认为是已配对的， 可能断开连接，或者连接时异常");
                }
            } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {//处理一些定制设备的可能蓝牙pin码的系统级配对弹框
                int variant = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
                LogUtil.d(TAG, "[BondBroadcast] ACTION_PAIRING_REQUEST:" + variant + "，BluetoothDevice.PAIRING_VARIANT_PIN=0,tempPinCode：" + (TextUtils.isEmpty(pinCode) ? "empty" : "******"));
                // Only the PIN variant is handled, and only when a non-empty PIN was given; other
                // variants are left to the system.
                if (variant == BluetoothDevice.PAIRING_VARIANT_PIN) {
                    if (!TextUtils.isEmpty(pinCode)) {
                        // Polling is stopped before setting the PIN, and restarted below only if
                        // setPin succeeds.
                        if (mCheckBondStateThread != null) {
                            mCheckBondStateThread.cancel();
                            mCheckBondStateThread = null;
                        }
                        BluetoothDevice bondedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                        // The PIN string is converted with the platform default charset.
                        boolean pinResult = bondedDevice.setPin(pinCode.getBytes());
                        LogUtil.d(TAG, "[BondBroadcast] set pin result:" + pinResult);
                        if (!pinResult) {
                            if (callback != null) {
                                callback.boundFail(700036);
                                callback = null;
                            }
                        } else {
                            LogUtil.d(TAG, "主动查询配对状态");
                            // Pairing requests are ordered broadcasts, so aborting here keeps
                            // lower-priority receivers from getting this one.
                            abortBroadcast();
                            mCheckBondStateThread = new CheckBondStateThread();
                            mCheckBondStateThread.start();
                        }
                    }
                }
            }
        }

    };

    /**
     * 移除蓝牙配对
     */
    public void removeBound() {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.w(TAG, "BT address is null, " + "removeBond exit");
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice btDev = bluetoothAdapter.getRemoteDevice(mac);
        LogUtil.d(TAG, "removeBond now state: " + btDev.getBondState());

        // Only a bonded device is unbonded; an unbonded or bonding device returns silently.
        if (btDev.getBondState() != BluetoothDevice.BOND_BONDED) {
            return;
        }

        try {
            // removeBond is a hidden method reached by reflection; any failure is caught and
            // logged, and the result is only logged, never reported to a callback.
            Method rmvB = BluetoothDevice.class.getMethod("removeBond", (Class[]) null);
            Object paramsObj[] = {};
            Boolean result = (Boolean) rmvB.invoke(btDev, paramsObj);
            LogUtil.i(TAG, "removeBond result: " + result);
        } catch (Exception e) {
            LogUtil.e(TAG, "removeBond failed: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 启动配对
     */
    public boolean startBound(DorreLixBleBondCallback callback) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.w(TAG, "BT address is null, startBound exit");
            // Early failures here go to the parameter callback, not the field, so they are
            // reported even when the field is null.
            callback.boundFail(700014);
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice btDev = bluetoothAdapter.getRemoteDevice(mac);
        LogUtil.d(TAG, "startBound now state: " + btDev.getBondState());

        // Both BONDING and BONDED are refused with 700030; bonding starts only from BOND_NONE.
        if (btDev.getBondState() != BluetoothDevice.BOND_NONE) {
            callback.boundFail(700030);
            return false;
        }

        // When createBond returns false, no polling starts and no callback is made; the caller
        // only gets the false return value.
        boolean result = btDev.createBond();

        if (result) {
            // The old poller is cancelled first so that only one thread polls at a time.
            if (mCheckBondStateThread != null) {
                mCheckBondStateThread.cancel();
                mCheckBondStateThread = null;
            }
            LogUtil.d(TAG, "机型保护，主动查询配对状态");
            mCheckBondStateThread = new CheckBondStateThread();
            mCheckBondStateThread.start();
        }
        LogUtil.i(TAG, "startBound result: " + result);

        return result;
    }

    /**
     * Replaced on every new poll, and cancelled by the receiver, startBound and destroy; this
     * field refers to only one poller at a time.
     */
    private CheckBondStateThread mCheckBondStateThread;

    class CheckBondStateThread extends Thread {
        /**
         * Volatile so that a cancel() made on the main thread is seen by the polling loop.
         */
        private volatile boolean canceled = false;
        private long timeout = 30 * 1000;

        public synchronized void cancel() {
            canceled = true;
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        @Override
        public void run() {
            // Each pass checks the timeout, then cancellation, then the bonded list, and then
            // sleeps 1000 ms; a device that appears on the third pass gives boundSuccess about 2 s
            // after start, and after 30000 ms without it boundFail(700011) is posted.
            long start = System.currentTimeMillis();
            LogUtil.d(TAG, "轮询系统配对列表");
            try {
                while (true) {
                    if (System.currentTimeMillis() - start < timeout) {
                        // Cancellation is checked only at the top of a pass, so a cancel made
                        // during the sleep takes effect up to one second later.
                        if (canceled) {
                            LogUtil.d(TAG, "canceled");
                            break;
                        }
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        boolean isBounded = false;
                        for (BluetoothDevice bluetoothDevice : defaultAdapter.getBondedDevices()) {
                            if (bluetoothDevice.getAddress().equals(mac)) {
                                isBounded = true;
                                break;
                            }
                        }
                        if (isBounded) {
                            // Success is posted to the main thread, and the loop stops, even if a
                            // BONDED broadcast already reported it; the null check keeps it from
                            // being reported twice.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, "主动查询配对状态， 配对成功");
                                    if (callback != null) {
                                        callback.boundSuccess();
                                        callback = null;
                                    }
                                }
                            });
                            break;
                        } else {
                            LogUtil.d(TAG, "未配对成功，继续轮询");
                            try {
                                // An interrupt is logged and swallowed, so the loop continues
                                // until cancel or timeout.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "sleep error", e);
                            }
                            continue;
                        }
                    } else {
                        // The timeout failure is posted to the main thread through mHandler,
                        // like the success result.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.boundFail(700011);
                                    callback = null;
                                }
                            }
                        });
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "loop check err", e);
            }
        }
    }

    /**
     * Passes a null PIN, so PIN pairing requests are left to the system.
     */
    public void createBound(DorreLixBleDevice device, DorreLixBleBondCallback dorreLixBleBondCallback){
        createBound(null, device, dorreLixBleBondCallback);
    }

}
