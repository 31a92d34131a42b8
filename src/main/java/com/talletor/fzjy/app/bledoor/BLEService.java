/*
 * Runs a bound Android service that finds a nearby Bluetooth LE door device, opens a GATT
 * connection and exchanges data with it. Scan results pass to connect. The GATT callback then
 * discovers services and turns on notifications, and each notification reaches handleData as a hex
 * string. Long notifications go to SendDataTask, whose callback stores reply bytes in sendData. An
 * "ff" acknowledgement then sends those bytes as framed packets through sendPacketsDelayed and
 * writeData. Feedback such as vibration and toasts goes through messageHandler by arg1 code. The
 * shared state is gatt, connectionState, sending, sendData and scanning, and onBind must run
 * before startScan or connect because it sets bluetoothAdapter.
 */
package com.talletor.fzjy.app.bledoor;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.talletor.util.HexUtil;

import java.util.ArrayList;
import java.util.UUID;

import app.callback.ValueCallback2;
import app.event.RxBus;
import app.event.VibratePrefs;
import task.SendDataTask;

public class BLEService extends Service {
    private String tag = "BLEService";
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    private BluetoothGatt gatt;
    /**
     * Values this code assigns: 0 after a disconnect, 1 when an existing gatt reconnects, 3 for a
     * new connectGatt attempt, 2 once connected, 4 for any other reported state and 5 after an MTU
     * change.
     */
    private int connectionState = 0;

    private boolean scanning;
    private boolean connecting;
    /**
     * Set in onCreate and cleared first in onDestroy, so isRunning tracks the service's lifetime.
     * Because LocalBinder has no methods, this static field is the way callers reach the service.
     */
    public static BLEService instance;
    private ArrayList<byte[]> packetBuffer = null;
    /**
     * Last feedback code that messageHandler handled. Case 2 checks it, so the disconnect toast
     * appears only when the last event was a connect.
     */
    private int lastMessage;

    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID writeCharUuid = UUID.fromString("");
    public static final UUID notifyCharUuid =UUID.fromString("");
    private Vibrator vibrator;

    /**
     * Reply bytes from the most recent SendDataTask callback. They stay stored until the device
     * sends "ff", which triggers sendPacketsDelayed.
     */
    private byte[] sendData;

    /**
     * True while a SendDataTask is pending. Further long notifications are ignored until its
     * callback resets the flag.
     */
    private boolean sending;

    /**
     * @return Returns <b>true</b> if the service is running.
     */
    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Created by the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the service. Toasts, vibration and the posted connect and packet-sending work all
     * run there.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case 1:
                    vibrator.vibrate(200);
                    lastMessage = 1;

                    break;
                case 2:
                    // Code 2 is a disconnect. If nothing has happened since the code 1 connect,
                    // the exchange ended early and the user is asked to shake again.
                    if (lastMessage == 1) {
                        Toast.makeText(BLEService.this, "亲摇一摇出了点问题，请重新摇吧！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    Toast.makeText(BLEService.this, "", Toast.LENGTH_SHORT).show();
                    RxBus.getInstance().post(new VibratePrefs(false));
                    // Setting 30 instead of 1 means a later disconnect no longer shows the retry
                    // toast.
                    lastMessage = 30;
                    break;
                case 4:
                    Toast.makeText(BLEService.this, "", Toast.LENGTH_SHORT).show();
                    lastMessage = 4;
                    break;
                case 5:
                    Toast.makeText(BLEService.this, "亲没有可用的通行证哦，请联系业主吧！", Toast.LENGTH_SHORT).show();
                    // Code 5 means SendDataTask produced no reply bytes, so the link is dropped.
                    if (gatt != null) {
                        gatt.disconnect();
                    }
                    lastMessage = 5;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Accepts only devices that match the address prefix and report an RSSI stronger than -65 dBm.
     * For example, a reading of -70 is rejected and -60 is accepted.
     */
    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            System.out.println("device>>>>>>>>>>>>" + device.getAddress());
            if (device.getAddress().startsWith("") && rssi > -65) {
                Log.e("device.getAddress()", device.getAddress());

                // Stopping the scan and connecting are posted to messageHandler instead of being
                // run inside the scan callback. Every matching result posts its own runnable.
                messageHandler.post(new Runnable() {
                    public void run() {
                        connecting = true;
                        toggleLeScan(false);
                        connect(device.getAddress());
                    }
                });
            }
        }
    };

    /**
     * Carries no methods. Binding only triggers the adapter setup in onBind.
     */
    private class LocalBinder extends Binder {
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            org.linphone.mediastream.Log.i("onCharacteristicChanged", "返回读出的值");
            handleData(HexUtil.bytesToHex(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            org.linphone.mediastream.Log.i(tag, "onCharacteristicRead");
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Clears the connecting flag on every state change.
            connecting = false;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = 2;
                // Uses the service's stored gatt, not the callback parameter. Service discovery
                // leads to onServicesDiscovered, which turns on notifications.
                BLEService.this.gatt.discoverServices();
                android.os.Message msg = new android.os.Message();
                msg.arg1 = 1;
                messageHandler.sendMessage(msg);

                org.linphone.mediastream.Log.i(tag, "Connected to GATT server.");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = 0;
                android.os.Message msg = new android.os.Message();
                msg.arg1 = 2;
                messageHandler.sendMessage(msg);
                // Closing and nulling gatt on disconnect makes the next connect or writeData
                // create a fresh connectGatt.
                if (BLEService.this.gatt != null) {
                    BLEService.this.gatt.close();
                    BLEService.this.gatt = null;
                }

                org.linphone.mediastream.Log.i(tag, "Disconnected from GATT server.");
            } else {
                connectionState = 4;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            connectionState = 5;


        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                org.linphone.mediastream.Log.w(tag, "onServicesDiscovered GATT_SUCCESS: " + status);
                // The service or characteristic can be missing on another device, so both lookups
                // are checked for null before use.
                BluetoothGattService service = BLEService.this.gatt.getService(serviceUuid);
                BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(notifyCharUuid);
                if (characteristic == null) {
                    // Not the door device: as writeData does, the link is dropped.
                    BLEService.this.gatt.disconnect();
                    return;
                }
                BLEService.this.gatt.setCharacteristicNotification(characteristic, true);
                // The device notifies only once its client configuration descriptor says so.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattUuidNames.DESCRIPTOR_2902));
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    BLEService.this.gatt.writeDescriptor(descriptor);
                }

            } else {
                org.linphone.mediastream.Log.w(tag, "onServicesDiscovered received: " + status);
                System.out.println("onServicesDiscovered received: " + status);
            }
        }


    };

    /**
     * Dispatches on the length and content of a notification converted to hex. Strings longer than
     * 12 characters are requests for SendDataTask, and short strings are status acknowledgements.
     */
    private void handleData(String stateAck) {
        org.linphone.mediastream.Log.d(tag, "蓝牙发送的数据" + stateAck);
        if (stateAck != null) {
            System.out.println("DATA##########" + stateAck);
            if (stateAck.length() > 12) {
                // The sending flag is set after execute, and the callback clears it.
                if (!sending) {
                    SendDataTask handleTask = new SendDataTask(new ValueCallback2() {
                        @Override
                        public void call(Object o) {
                            if (sendData != null) {
                                sendData = null;
                            }
                            sendData = (byte[]) o;
                            // A null result from the task posts code 5, which shows the no-pass
                            // toast and disconnects.
                            if (sendData == null) {
                                android.os.Message msg = new android.os.Message();
                                msg.arg1 = 5;
                                messageHandler.sendMessage(msg);
                            }
                            // Replies only while a connection exists. The 50 ms sleep spaces this
                            // write from earlier traffic.
                            if (gatt != null && connectionState != 0) {
                                try {
                                    Thread.sleep(50);
                                    writeData(new byte[]{});
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                            sending = false;
                        }
                    }, stateAck);
                    handleTask.execute();
                    sending = true;
                }
            } else {


                // "ff" acknowledges the exchange, allows new tasks and sends the stored reply.
                // Without stored bytes, nothing is sent.
                if (stateAck.equals("ff")) {
                    sending = false;
                    if (sendData != null) {
                        sendPacketsDelayed(sendData);
                    }



                } else if (stateAck.equals("")) {
                    try {
                        Thread.sleep(50);
                        writeData(new byte[]{});
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    android.os.Message msg = new android.os.Message();
                    msg.arg1 = 3;
                    messageHandler.sendMessage(msg);
                } else if (stateAck.equals("")) {
                    try {
                        Thread.sleep(50);
                        writeData(new byte[]{});
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    android.os.Message msg = new android.os.Message();
                    msg.arg1 = 4;
                    messageHandler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * Starting a scan also schedules an automatic stop after 5 seconds. The scanning check inside
     * lets that stop do nothing if a match or onDestroy stopped the scan first.
     */
    private void toggleLeScan(boolean enable) {
        if (enable) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scanning) {
                        scanning = false;
                        bluetoothAdapter.stopLeScan(scanCallback);
                    }
                }
            }, 5000);
            scanning = true;

            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }
    /**
     * Two-byte sync header at the start of every packet built by sendPacketsDelayed.
     */
    private static final byte HEADER_AA = (byte) 0xAA;
    private static final byte HEADER_55 = 0x55;

    /**
     * Splits data into 16-byte packets: header AA 55, then the bytes remaining, then the packet
     * index, then up to 12 payload bytes, zero-padded. The work runs on messageHandler after 10
     * ms.
     */
    private void sendPacketsDelayed(final byte[] data) {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int totalDataLen = data.length;
                    // For 30 bytes this gives 3 packets. Byte 2 is 30, 18 and 6, and the last
                    // packet copies bytes 24 to 29. For exactly 24 bytes the third packet has a
                    // remaining count of 0 and no payload.
                    int sCount = totalDataLen / 12 + 1;
                    for (int i = 0; i < sCount; i++) {
                        byte[] sData = new byte[16];
                        sData[0] = HEADER_AA;
                        sData[1] = HEADER_55;
                        sData[2] = (byte) (totalDataLen - 12 * i);
                        sData[3] = (byte) i;

                        // A full 12-byte copy happens only when more data follows this chunk.
                        // Otherwise the copy length comes from the remaining count in byte 2.
                        if (12 * i + 12 < totalDataLen) {
                            //拷贝数据
                            for (int j = 0; j < 12; j++) {
                                sData[j + 4] = data[i * 12 + j];
                            }
                        } else {
                            //拷贝数据
                            for (int j = 0; j < sData[2]; j++) {
                                sData[j + 4] = data[i * 12 + j];
                            }
                        }
                        // Writes are 50 ms apart, which gives each characteristic write time to go
                        // out before the next one.
                        writeData(sData);
                        org.linphone.mediastream.Log.e(tag, "" + HexUtil.bytesToHex(sData));
                        Thread.sleep(50);
                    }
                }catch (NullPointerException|InterruptedException e){
                    // A NullPointerException or an interrupt ends the packet loop, and the packets
                    // not yet sent are dropped.
                    org.linphone.mediastream.Log.e("devlog","```````````````null`````````");
                }


            }
        }, 10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Runs on every bind and looks up the manager and adapter again. connect and startScan
        // rely on the adapter set here.
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            org.linphone.mediastream.Log.d(tag, "mBluetoothAdapter is null");


        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Clearing instance first makes isRunning report false during teardown.
        instance = null;

        if (bluetoothAdapter != null) {
            // Stops a running scan, so the pending five-second stop finds nothing to do.
            if (scanning) {
                toggleLeScan(false);
            }
            bluetoothAdapter = null;
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        if (bluetoothManager != null) {
            bluetoothManager = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Synchronized so that concurrent callers do not race on gatt. It returns true when a
     * connection attempt starts, not when the connection completes. The result arrives later in
     * onConnectionStateChange.
     */
    public synchronized boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            org.linphone.mediastream.Log.w(tag, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (gatt != null) {

            // Reuses the existing gatt object if it can reconnect. If that fails, a new connection
            // is created below.
            if (gatt.connect()) {
                connectionState = 1;
                return true;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            org.linphone.mediastream.Log.w(tag, "Device not found.  Unable to connect.");
            return false;
        }
        // Closes the old gatt before replacing it, which releases the previous client.
        if (gatt != null) {
            gatt.close();
        }
        // With autoConnect false, this makes a direct connection attempt to the device.
        gatt = device.connectGatt(this, false, gattCallback);
        org.linphone.mediastream.Log.d(tag, "Trying to create a new connection.");
        // Saved so that writeData can start a reconnect when gatt has been cleared.
        deviceAddress = address;
        connectionState = 3;

        System.out.println("device.getBondState==" + device.getBondState());
        return true;
    }


    public void startScan() {
        // Ignores the call while a scan is already running, so only one five-second stop is
        // pending at a time.
        if (bluetoothAdapter.isEnabled() && !scanning) {

            toggleLeScan(true);
        }
    }

    public void writeData(byte[] data) {
        // When gatt is null and an address is known, this starts a reconnect and drops the data
        // instead of writing it.
        if (gatt == null && deviceAddress != null) {
            connect(deviceAddress);
            return;
        }
        // Looks up the door service on every write. A connection without that service is dropped.
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {

            gatt.disconnect();
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(writeCharUuid);
        if (characteristic == null && gatt != null && connectionState != 0) {
            gatt.disconnect();
            return;
        }
        boolean status = false;
        characteristic.setValue(data);

        status = gatt.writeCharacteristic(characteristic);
        org.linphone.mediastream.Log.d(tag, "write TXchar - status=" + status);
    }
}
