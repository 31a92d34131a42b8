package hdl.command;

import android.text.TextUtils;

import com.vallavel.sdk.CommandData;
import com.vallavel.sdk.Security;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.util.UpdateUtils;

import java.security.SecureRandom;

/**
 * Builds fixed-size payloads and hands them to CommandData.AddSendData, each tagged with an entry
 * from AppConstants.codes.
 */
public class HdlCommandSender {

    public static HdlCommandSender instance;

    public static HdlCommandSender getInstance() {
        return instance == null ? new HdlCommandSender() : instance;
    }

    /**
     * Packs the userName bytes and then the desc bytes back to back into a 28-byte frame, and
     * the rest stays zero. Nothing is sent if either string is empty. The combined encoded length
     * must be at most 28, because arraycopy runs outside the try.
     */
    public void sendMessage(String userName, String desc, String host, String port) {
        byte[] data = new byte[28];

        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(userName)) {

            return;
        }
        byte[] tb = userName.getBytes();
        System.arraycopy(tb, 0, data, 0, tb.length);
        int offset = tb.length;
        tb = desc.getBytes();
        System.arraycopy(tb, 0, data, offset, tb.length);
        try {
            // port must be a decimal integer string; a parse failure is caught and only printed.
            CommandData.AddSendData(AppConstants.codes[12], 0xff, 0xff, data, host, Integer.parseInt(port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Layout of the 57 bytes: 0-19 desc zero-padded, 20-27 the first 8 bytes of userName,
     * 28-35 password encrypted, 36-43 the random code, 44-49 timestamp, 50 the value 0x04, 51-56
     * deviceIdBytes. desc may be at most 20 bytes; userName and password need at least 8.
     */
    public void sendEncrypted(String desc, String userName, String password, String host, String port) {
        byte[] data = new byte[57];
        byte[] tb = new byte[20];

        // 长度20
        byte[] driverName = desc.getBytes();
        System.arraycopy(driverName, 0, tb, 0, driverName.length);
        System.arraycopy(tb, 0, data, 0, 20);

        // 长度8
        tb = userName.getBytes();
        System.arraycopy(tb, 0, data, 20, 8);

        // 随机验证码
        int[] Authentication = new int[8];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            // nextInt(0xff) yields 0 to 254, so each value fits in one unsigned byte.
            Authentication[i] = random.nextInt(0xff);
        }

        // 用验证码加密 password
        tb = password.getBytes();
        int[] keys = new int[8];
        for (int i = 0; i < 8; i++) {
            keys[i] = tb[i];
        }
        // The encrypted result is read back from keys below, so this call is expected to modify
        // keys in place.
        Security.Encryption(Authentication, 8, keys, 8);
        tb = new byte[8];
        for (int i = 0; i < 8; i++) {
            tb[i] = (byte) keys[i];
        }

        System.arraycopy(tb, 0, data, 28, tb.length);

        // copy 验证码
        tb = new byte[8];
        for (int i = 0; i < 8; i++) {
            tb[i] = (byte) Authentication[i];
        }
        System.arraycopy(tb, 0, data, 36, tb.length);

        // copy 时间戳
        tb = timestampBytes();
        System.arraycopy(tb, 0, data, 44, tb.length);

        data[50] = 0x04;

        tb = deviceIdBytes();
        System.arraycopy(tb, 0, data, 51, tb.length);

        try {
            CommandData.AddSendData(AppConstants.codes[14], 0xff, 0xff, data, host, Integer.parseInt(port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRaw( String host, String port, byte[] data) {
        try {
            CommandData.AddSendData(AppConstants.codes[13], 0xff, 0xff, data, host, Integer.parseInt(port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a dotted address such as "1.a.ff" into hex parts and compares each part to the
     * same-index byte of received, read unsigned, so "ff" matches (byte) -1. Only as many bytes
     * are compared as the address has parts, and received must be at least that long.
     */
    public static boolean matchesAddress( String address, byte[] received) {
        if (address == null || TextUtils.isEmpty(address)
                || received == null || received.length < 0) {

            return false;
        }
        String[] addressStr = address.split("[.]");
        if (addressStr == null || addressStr.length <= 0) {

            return false;
        }
        for (int i = 0; i < addressStr.length; i++) {
            int a = Integer.parseInt(addressStr[i].trim(), 16);
            int b = 0xff & received[i];
            if (a != b) {

                return false;
            }
        }
        return true;
    }

    /**
     * Low 48 bits of the epoch-millisecond clock, little-endian; e.g. 0x0102030405 gives 05 04 03
     * 02 01 00.
     */
    private byte[] timestampBytes() {
        long time = System.currentTimeMillis();
        byte[] data = new byte[6];
        data[0] = (byte) (time & 0xFF);
        data[1] = (byte) ((time >> 8) & 0xFF);
        data[2] = (byte) ((time >> 16) & 0xFF);
        data[3] = (byte) ((time >> 24) & 0xFF);
        data[4] = (byte) ((time >> 32) & 0xFF);
        data[5] = (byte) ((time >> 40) & 0xFF);
        return data;
    }

    /**
     * Same little-endian 6-byte layout as timestampBytes, filled from the app version code.
     */
    private byte[] deviceIdBytes() {
        int displayVersion = UpdateUtils.getVersionCode();
        byte[] data = new byte[6];
        data[0] = (byte) (displayVersion & 0xFF);
        data[1] = (byte) ((displayVersion >> 8) & 0xFF);
        data[2] = (byte) ((displayVersion >> 16) & 0xFF);
        data[3] = (byte) ((displayVersion >> 24) & 0xFF);
        data[4] = (byte) (((long) displayVersion >> 32) & 0xFF);
        data[5] = (byte) (((long) displayVersion >> 40) & 0xFF);
        return data;
    }



}
