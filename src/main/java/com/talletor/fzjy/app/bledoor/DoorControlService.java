/*
 * Runs as an Android service that scans for one fixed Bluetooth LE door device, connects to it
 * through BluetoothLeService and replies to the messages it sends. onCreate registers
 * gattUpdateReceiver and then starts scanning, or first asks for the adapter to be turned on and
 * waits for its STATE_ON broadcast. When leScanCallback sees the target close enough, it stops
 * scanning and binds BluetoothLeService, and the connection callback connects to the address the
 * scan stored. The services-discovered broadcast makes collectServices enable notifications. Each
 * data broadcast goes to handleData, which replies through sendCommand and, for two specific
 * messages, broadcasts unbindDoorControlService; bleService stays null until the bind completes.
 */
package com.talletor.fzjy.app.bledoor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.talletor.util.HexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务端，扫描开门机
 *
 */
@TargetApi(18)
public class DoorControlService extends Service {

	private static final String TAG = DoorControlService.class
			.getSimpleName();

	/**
	 * Null when the device has no Bluetooth; setScanning then does nothing.
	 */
	private BluetoothAdapter bluetoothAdapter;
	// 设备的地址，后期用于调取服务
	private String deviceAddress;
	// 设备名称
	private String deviceName;

	/**
	 * Null until onServiceConnected runs, and cleared again on disconnect or in onDestroy.
	 */
	private BluetoothLeService bleService;

	/**
	 * Set from bindService's result; onDestroy unbinds only when it is true, and the scan callback
	 * reads it to decide whether to broadcast DOORCONTROL_SERVICE_STOP.
	 */
	private boolean bound;

	/**
	 * Replaced on every service discovery with one list of characteristics per GATT service, in
	 * the order the services are listed.
	 */
	private ArrayList mGattCharacteristics = new ArrayList();

	/**
	 * Map keys for the name and UUID entries that collectServices builds.
	 */
	private final String KEY_NAME = "NAME";
	private final String KEY_UUID = "UUID";

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder iBinder) {
			// 从Binder中取得蓝牙服务
			bleService = ((BluetoothLeService.LocalBinder) iBinder)
					.getService();

			// 请求初始化，判断设备连接是否真的可以
			bleService.initialize();
			// Connects to the address the scan callback stored before it called bindService.
			bleService.connect(deviceAddress);

			bound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// 服务被删除
			bleService = null;
		}
	};

	/**
	 * 蓝牙广播数据接收，这里会回调很多方法，所以需要针对性的做处理
	 */
	private final BroadcastReceiver gattUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// The connect and disconnect actions pass the filter but trigger nothing here.
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				collectServices(bleService.getSupportedGattServices());
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				Log.i("==========>>>>>>>>", "ACTION_DATA_AVAILABLE");
				handleData(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Scanning resumes here when the adapter comes on after onCreate asked for it;
				// with ERROR as the default, a missing extra never matches STATE_ON.
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
					setScanning(true);
				}
			}
		}
	};

	/**
	 * 获取蓝牙传来的数据
	 */
	private void handleData(String data) {
		if (data != null) {
			Log.d(TAG, "蓝牙发过来的数据：" + data);
			/* 数据解析 && 密码处理 */
			if (data.length() > 12) {
				// Any message longer than 12 characters gets command 01 with no key; the two
				// 12-character literals below are not longer, so they reach their own checks.
				sendCommand("", "01");
			} else if (data.equals("ff")) {
				// A bare "ff" gets command 04 followed by the trimmed keyData.
				sendCommand(keyData.trim(), "04");
			} else if (data.equals("aa5502000300")) {
				sendCommand("", "03");
				// Both of these messages reply 03 and then broadcast unbindDoorControlService,
				// with isopendoor or noopendoor set true so listeners can tell them apart.
				Intent intent = new Intent("unbindDoorControlService");
				intent.putExtra("isopendoor", true);
				DoorControlService.this.sendBroadcast(intent);
				Log.e(TAG, "回复数据03" + data);
			} else if (data.equals("aa5502000301")) {
				sendCommand("", "03");
				Intent intent = new Intent("unbindDoorControlService");
				intent.putExtra("noopendoor", true);
				DoorControlService.this.sendBroadcast(intent);
			}
			// Other messages of 12 or fewer characters get no reply and are only logged.
			System.out.println("DATA##########" + data);
		}
	}

	/**
	 * 从服务列表中进行筛选，选出特殊的服务
	 */
	private void collectServices(List gattServices) {
		// Does nothing if no service list was delivered.
		if (gattServices == null)
			return;
		String uuid = null;

		ArrayList groupData = new ArrayList();
		ArrayList childData = new ArrayList();
		// Rebuilt from scratch so that a repeat discovery does not append to the earlier lists.
		mGattCharacteristics = new ArrayList();

		// 遍历设备提供的服务
		for (Object gattService1 : gattServices) {
			BluetoothGattService gattService = (BluetoothGattService) gattService1;
			HashMap currentServiceData = new HashMap();
			// UUID.toString gives lowercase text, which matches the lowercase keys in
			// GattUuidNames.
			uuid = gattService.getUuid().toString();
			currentServiceData.put(
					KEY_NAME,
					GattUuidNames.lookup(uuid, "unknown_service"));
			currentServiceData.put(KEY_UUID, uuid);
			groupData.add(currentServiceData);

			ArrayList gattCharacteristicGroupData = new ArrayList();
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			ArrayList charas = new ArrayList();

			// 从有效的服务中进行筛选
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				HashMap currentCharaData = new HashMap();
				uuid = gattCharacteristic.getUuid().toString();
				currentCharaData
						.put(KEY_NAME, GattUuidNames.lookup(uuid,
								"unknown_characteristic"));
				currentCharaData.put(KEY_UUID, uuid);
				gattCharacteristicGroupData.add(currentCharaData);

				// Only the characteristic equal to BluetoothLeService.UUID_NOTIFY gets
				// notifications enabled.
				if (gattCharacteristic.getUuid().equals(
						BluetoothLeService.UUID_NOTIFY)) {
					try {
						// Waits 150 ms before each enable request, on the thread the receiver runs
						// on; an interrupt skips the enable call for that characteristic.
						Thread.sleep(150);
						bleService.setCharacteristicNotification(
								gattCharacteristic, true);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
			mGattCharacteristics.add(charas);
			childData.add(gattCharacteristicGroupData);
		}
	}

	/**
	 * 广播设置意图
	 */
	private static IntentFilter buildGattFilter() {
		// Must list every action onReceive tests, because broadcasts that are not listed never
		// reach it.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		return intentFilter;
	}

	/**
	 * 开始或者结束搜索监听
	 */
	private void setScanning(boolean enable) {
		if (bluetoothAdapter == null) {
			return;
		}
		if (enable) {
			// Start and stop pass the same callback instance, and stopLeScan uses that instance to
			// find the scan to end.
			bluetoothAdapter
					.startLeScan(leScanCallback);
		} else {
			bluetoothAdapter
					.stopLeScan(leScanCallback);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 注册蓝牙广播接收，并开始扫描
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Registered before the adapter checks so that the STATE_ON broadcast is caught even when
		// scanning cannot start yet.
		registerReceiver(gattUpdateReceiver, buildGattFilter());

		// Initializes Bluetooth adapter.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (bluetoothAdapter == null) {
			return;
		}

		// When Bluetooth is off, broadcasts openble and turns the adapter on only if
		// BLUETOOTH_CONNECT is granted; scanning then starts from the STATE_ON broadcast rather
		// than here.
		if (!bluetoothAdapter.isEnabled()) {
			Intent openble = new Intent("openble");
			sendBroadcast(openble);
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			bluetoothAdapter.enable();
			return;
		}

		setScanning(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "test>>>>>onDestroy");

		// Unbinds only if a bind succeeded, and clears the flag so a later call does not unbind
		// again.
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
		bleService = null;

		unregisterReceiver(gattUpdateReceiver);

		// Does nothing when no adapter was found in onCreate.
		this.setScanning(false);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public class LocalBinder extends Binder {

	}

	/**
	 * Hex text appended after command 04 when replying to "ff".
	 */
	String keyData = "11AA3302000000007FFFFFFF000005FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEECC";
	private final IBinder binder = new LocalBinder();
	LocalBinder localBinder = new LocalBinder();

	/**
	 * Created on the main thread, where the service is built, so sendCommand's runnables and their
	 * sleeps run there.
	 */
	private Handler handler = new Handler();// 創建新的Handler
	/**
	 * 扫描到目标门禁设备且信号足够强时，停止扫描并绑定蓝牙服务
	 */
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice bluetoothDevice, int rssi,
				byte[] scanRecord) {
			// Accepts only one fixed address with an RSSI of -65 dBm or stronger; for example, -70
			// is ignored and scanning continues.
			if (bluetoothDevice.getAddress().equals("80:EA:CA:00:00:01")
					&& rssi >= -65) {
				setScanning(false);
				deviceName = bluetoothDevice.getName();
				deviceAddress = bluetoothDevice.getAddress();

				Intent gattServiceIntent = new Intent(DoorControlService.this,
						BluetoothLeService.class);
				// bound takes bindService's result here, and onServiceConnected sets it again once
				// the binder arrives.
				bound = bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			} else {
				// While bound, every other advertisement seen broadcasts DOORCONTROL_SERVICE_STOP.
				if (DoorControlService.this.bound) {
					Intent intent = new Intent("DOORCONTROL_SERVICE_STOP");
					DoorControlService.this.sendBroadcast(intent);
				}
			}

		}
	};

	/**
	 * 延迟10毫秒后，按每段12字节分包发送数据，每包间隔50毫秒
	 */
	private void sendCommand(final String key, final String param) {

		// Decodes the hex of param followed by key 10 ms later. Each 16-byte packet holds 0xaa,
		// 0x55, the count of bytes still left, the packet index and then up to 12 payload bytes;
		// unused tail bytes stay zero.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] data = HexUtils
						.decodeHex((param + key).toCharArray());
				int dealLen = 0;
				try {
					// Sends data.length / 12 + 1 packets. For example, 30 bytes gives 3 packets
					// with counts 30, 18 and 6, carrying 12, 12 and 6 bytes; an exact multiple
					// such as 24 also gives 3 packets, and the last has count 0 and no payload.
					while (dealLen < data.length / 12 + 1) {
						byte[] realSendData = new byte[16];
						realSendData[0] = (byte) 0xaa;
						realSendData[1] = 0x55;
						// The count is cast to a byte, so it wraps for payloads over 255 bytes.
						realSendData[2] = (byte) (data.length - dealLen * 12);
						realSendData[3] = (byte) (dealLen);
						// Copies a full 12-byte chunk unless this is the last packet, which copies
						// only the remaining count.
						if (dealLen * 12 + 12 < data.length) {
							for (int i = 0; i < 12; i++) {
								realSendData[i + 4] = data[dealLen * 12 + i];
							}
						} else {
							for (int i = 0; i < realSendData[2]; i++) {
								realSendData[i + 4] = data[dealLen * 12 + i];
							}
						}
						dealLen++;
						bleService
								.sendData(2,
										realSendData);
						Log.e(TAG, "发送数据01");
						// Keeps packets 50 ms apart on the handler thread.
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					Log.e("elian", "```````````````null`````````");

				}
			}
		}, 10);// 延迟時間
	}
}
