/*
 * Holds process-wide static values that other classes read directly: storage paths under the app's
 * external files directory, two login values read from the "Login" preferences, mutable flags, and
 * fixed tables of codes, device names and byte sequences. The path and login initializers call
 * UbiApplication.getInstance(), so this class must not be loaded before UbiApplication.onCreate
 * has set that instance; otherwise the initializer dereferences null and class loading fails.
 * village and accsSipNumber are read once at class load, so later preference writes are not seen
 * unless code assigns these fields again.
 */
package com.talletor.fzjy.app;

import com.talletor.util.PrefsUtil;

import java.io.File;

public abstract class AppConstants {
	/**
	 * Both paths end with a separator so callers can append a file name directly, e.g. picDir +
	 * "a.jpg" gives "<external files dir>/fzjy/pic/a.jpg".
	 */
	public static final String picDir = UbiApplication.getInstance().getExternalFilesDir(null) + File.separator + "fzjy" + File.separator + "pic" + File.separator;
	public static final String downloadDir = UbiApplication.getInstance().getExternalFilesDir(null) + File.separator + "fzjy" + File.separator + "download" + File.separator;
	public static int state=0;
	/**
	 * Falls back to 0 when the key is absent; the cast requires the stored value to be an int.
	 */
	public static int village= (int) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_LOGIN_Village", 0);
	public static String tag="";
	public static String accsSipNumber= (String) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(),"Login","SP_LOGIN_AccsSipNumber","8888888");
	/**
	 * These flags start false and are shared by every caller; UbiApplication.startServices sets
	 * pushInitialized so that its setup runs once per process.
	 */
	public static Boolean pushInitialized=false;
	public static Boolean loadingFlag = false;
	public static Boolean busyFlag = false;
	public static Boolean connectedFlag = false;
	public static final int[] codes = {0x02, 0x1a, 0xe01c, 0xe3e0, 0x31, 0x00, 0x16a6, 0xe3d8, 0x33, 0x1938, 0x193a, 0xf003, 0x300d, 0x301f, 0x300f, 0x192e, 0x1970};
	public static final String [] deviceTypes = {"C1S","C6T","A1","A1C"};
	public static final String [] deviceModels = {"CS-C1s","CS-C2C","CS-C2miniS","CS-C3C","CS-C3S","CS-C4C","CS-C4S","CS-C5C","CS-C5S","CS-C6","CS-C6H","CS-C6T","CS-C6TC"};

	public static final byte[] frameMarkerA = new byte[]{(byte)0x23, (byte)0x5A};
	public static final byte[] frameMarkerB = new byte[]{(byte)0x23, (byte)0x53};

	/**
	 * The tag arrays below are 4 or 9 bytes long, and deviceInfoTag1 to deviceInfoTag4 differ only
	 * in their last byte.
	 */
	public static final byte[] typeTagBytes = new byte[]{(byte)0x54, (byte)0x59, (byte)0x50, (byte)0x45};
	public static final byte[] listTagBytes = new byte[]{(byte)0x4c, (byte)0x49, (byte)0x53, (byte)0x54};
	public static final byte[] songTagBytes = new byte[]{(byte)0x53, (byte)0x4F, (byte)0x4E, (byte)0x47};
	public static final byte[] deviceInfoTag1 = new byte[]{(byte)0x44, (byte)0x49, (byte)0x53, (byte)0x50, (byte)0x4C, (byte)0x49, (byte)0x4E, (byte)0x45, (byte)0x31};
	public static final byte[] deviceInfoTag2 = new byte[]{(byte)0x44, (byte)0x49, (byte)0x53, (byte)0x50, (byte)0x4C, (byte)0x49, (byte)0x4E, (byte)0x45, (byte)0x32};
	public static final byte[] deviceInfoTag3 = new byte[]{(byte)0x44, (byte)0x49, (byte)0x53, (byte)0x50, (byte)0x4C, (byte)0x49, (byte)0x4E, (byte)0x45, (byte)0x33};
	public static final byte[] deviceInfoTag4 = new byte[]{(byte)0x44, (byte)0x49, (byte)0x53, (byte)0x50, (byte)0x4C, (byte)0x49, (byte)0x4E, (byte)0x45, (byte)0x34};
	public static final byte[] deviceInfoTag5 = new byte[]{(byte)0x44, (byte)0x49, (byte)0x53, (byte)0x50, (byte)0x49, (byte)0x4E, (byte)0x46, (byte)0x4F, (byte)0x2C};
}
