/*
 * Maps GATT UUID strings to readable names, falling back to a default that the caller supplies.
 * The static block fills a fixed table once when the class loads; the public UUID constants are
 * separate fields and are not entries in that table.
 */
package com.talletor.fzjy.app.bledoor;

import java.util.HashMap;

/**
 * 蓝牙方面通信UUID的关联类
 */
public abstract class GattUuidNames {
	private static HashMap names = new HashMap();

	public static String HEART_RATE_MEASUREMENT = "00001804-0000-1000-8000-00805f9b34fb";
	public static String SERVICE_8002 = "00008002-0000-1000-8000-00805f9b34fb";
	public static String CHARACTERISTIC_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static String DESCRIPTOR_2902 =  "00002902-0000-1000-8000-00805f9b34fb";
	public static String DESCRIPTOR_2901 =  "00002901-0000-1000-8000-00805f9b34fb";

	static{
		names.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
		names.put("0000180a-0000-1000-8000-00805f9b34fb",
				"Device Information Service");
		names.put("00002a37-0000-1000-8000-00805f9b34fb", "Heart Rate Measurement");
		names.put("00002a29-0000-1000-8000-00805f9b34fb",
				"Manufacturer Name String");
	}


	/**
	 * Matches the full string exactly and case-sensitively; for example,
	 * "0000180a-0000-1000-8000-00805f9b34fb" gives "Device Information Service", and any unlisted
	 * string gives defaultName.
	 */
	public static String lookup(String uuid, String defaultName) {

		String name = (String) names.get(uuid);
		if (name == null)
			name = defaultName;
		return name;
	}
}
