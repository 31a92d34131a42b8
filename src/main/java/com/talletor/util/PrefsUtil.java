package com.talletor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharedPreferences 读写操作类。
 */
public abstract class PrefsUtil {

    /**
     * SharedPreferences 保存的 xml 文件名称。
     */
    private final static String IMEI_FILE = "Login";

    /**
     * 直接向 SharedPreferences 保存为 "Login" 的文件写入数据。
     *
     * @param context 上下文。
     * @param type    存储的数据。
     * @param val     存储时的 key。
     */
    public static void putLoginValue(Context context, String type, String val) {
        Editor editor = context.getSharedPreferences(IMEI_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(val, type);
        editor.commit();
    }

    /**
     * 从 SharedPreferences 保存为 "Login" 的 xml 文件读取数据。
     *
     * @param context 上下文。
     * @param type    要读取的 key。
     * @return 返回读取到的数据。
     */
    public static String getLoginValue(Context context, String type) {
        SharedPreferences sp = context.getSharedPreferences(IMEI_FILE, Context.MODE_PRIVATE);
        return sp.getString(type, null);
    }

    /**
     * 向 SharedPreferences 保存为 "save_ubi_home" 的 xml 文件写入数据。
     *
     * @param ctx 上下文。
     * @param key 存储时的 key。
     * @param val 存储的数据。
     */
    public static void putPref(Context ctx, String key, Object val) {
        // 获取类名，如： "Integer"、"Boolean"、"String"、"Float"、"Long"。
        String typeName = val.getClass().getSimpleName();


        Editor editor = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE).edit();
        if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) val);
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, (Boolean) val);
        } else if ("String".equals(typeName)) {
            editor.putString(key, (String) val);
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, (Float) val);
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, (Long) val);
        }
        editor.commit();
    }

    /**
     * 从 SharedPreferences 保存为 "save_ubi_home" 的 xml 文件读取数据。
     *
     * @param ctx    上下文。
     * @param key    要读取的 key。
     * @param defVal 默认值，其类型决定读取的数据类型。
     * @return 返回读取到的数据。
     */
    public static Object getPref(Context ctx, String key, Object defVal) {
        // 获取类名，如： "Integer"、"Boolean"、"String"、"Float"、"Long"。
        String typeName = defVal.getClass().getSimpleName();

        SharedPreferences sp = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE);
        Object val = null;
        if ("Integer".equals(typeName)) {
            val = sp.getInt(key, (Integer) defVal);
        } else if ("Boolean".equals(typeName)) {
            val = sp.getBoolean(key, (Boolean) defVal);
        } else if ("String".equals(typeName)) {
            val = sp.getString(key, (String) defVal);
        } else if ("Float".equals(typeName)) {
            val = sp.getFloat(key, (Float) defVal);
        } else if ("Long".equals(typeName)) {
            val = sp.getLong(key, (Long) defVal);
        }
        return val;
    }

    /**
     * 向 SharedPreferences 保存为指定名称的 xml 文件写入数据。
     *
     * @param ctx   上下文。
     * @param file  xml 文件名称。
     * @param key   写入的 key。
     * @param value 存储的数据。
     */
    public static void putPrefTo(Context ctx, String file, String key, Object value) {
        // 获取类名，如： "Integer"、"Boolean"、"String"、"Float"、"Long"。
        String typeName = value.getClass().getSimpleName();
        Editor editor = ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(typeName)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    /**
     * 从 SharedPreferences 保存为指定名称的 xml 文件读取数据。
     *
     * @param ctx    上下文。
     * @param fName  xml 文件名。
     * @param key    要读取的 key。
     * @param defVal 默认值，其类型决定读取的数据类型。
     * @return 返回读取到的数据。
     */
    public static Object getPrefFrom(Context ctx, String fName, String key, Object defVal) {
        // 获取类名，如： "Integer"、"Boolean"、"String"、"Float"、"Long"。
        String typeName = defVal.getClass().getSimpleName();

        SharedPreferences sp = ctx.getSharedPreferences(fName, Context.MODE_PRIVATE);
        Object val = null;
        if ("Integer".equals(typeName)) {
            val = sp.getInt(key, (Integer) defVal);
        } else if ("Boolean".equals(typeName)) {
            val = sp.getBoolean(key, (Boolean) defVal);
        } else if ("String".equals(typeName)) {
            val = sp.getString(key, (String) defVal);
        } else if ("Float".equals(typeName)) {
            val = sp.getFloat(key, (Float) defVal);
        } else if ("Long".equals(typeName)) {
            val = sp.getLong(key, (Long) defVal);
        }
        return val;
    }

    /**
     * 清除 SharedPreferences 中 "save_ubi_home" 文件的所有数据。
     *
     * @param ctx 上下文。
     */
    public static void clearAll(Context ctx) {
        Editor editor = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 从 SharedPreferences 中 "save_ubi_home" 的 xml 文件中获取可被序列化的数据。
     *
     * @param ctx 上下文。
     * @param key 要读取数据的 key。
     * @return 返回读取到的数据。
     */
    public static Object getSerializable(Context ctx, String key) {
        Object obj = null;
        try {
            SharedPreferences sp = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE);
            if (!sp.contains(key)) {
                return null;
            }

            String base64 = sp.getString(key, "");
            if (TextUtils.isEmpty(base64)) {
                return null;
            }

            byte[] base = hexToBytes(base64);
            ByteArrayInputStream bais = new ByteArrayInputStream(base);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将数据持久化至 SharedPreferences 中 "save_ubi_home" 的 xml 文件中。
     *
     * @param ctx 上下文。
     * @param key 数据的 key。
     * @param obj 要保存的数据。
     */
    public static void putSerializable(Context ctx, String key, Object obj) {
        try {
            Editor editor = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE).edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            String base = bytesToHex(baos.toByteArray());
            editor.putString(key, base);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "");
        }
    }

    /**
     * 删除 SharedPreferences 中 "save_ubi_home" 文件的指定数据。
     *
     * @param ctx 上下文。
     * @param key 要删除数据的 key。
     */
    public static void removePref(Context ctx, String key) {
        Editor editor = ctx.getSharedPreferences("save_ubi_home", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 将 HEX 字符串转换为 byte 数组。
     *
     * @param hexString 16进制字符串。
     * @return 将16进制字符串转为 byte 数组，如果传入字符串不是16进制的数据则返回 null。
     */
    public static byte[] hexToBytes(String hexString) {
        hexString = hexString.toUpperCase();
        hexString = hexString.trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }

        byte[] ret = new byte[hexString.length() / 2];
        byte tmp;

        for (int i = 0; i < hexString.length(); i += 2) {
            if ((hexString.charAt(i) >= '0') && (hexString.charAt(i) <= '9')) {
                tmp = (byte) ((hexString.charAt(i) - '0') * 16);
            } else if ((hexString.charAt(i) >= 'A') && (hexString.charAt(i) <= 'F')) {
                tmp = (byte) ((hexString.charAt(i) - 'A' + 10) * 16);
            } else {
                return null;
            }

            if ((hexString.charAt(i + 1) >= '0') && (hexString.charAt(i + 1) <= '9')) {
                tmp += (byte) (hexString.charAt(i + 1) - '0');
            } else if ((hexString.charAt(i + 1) >= 'A') && (hexString.charAt(i + 1) <= 'F')) {
                tmp += (byte) (hexString.charAt(i + 1) - 'A' + 10);
            } else {
                return null;
            }
            ret[i / 2] = tmp;
        }
        return ret;
    }

    /**
     * 将 byte 数组转为 HEX 字符串（16进制字符串）。
     *
     * @param byteArray byte 数组。
     * @return 返回 byte 数组的 16进制字符串。如果传入的 byteArray == null，则返回 null。
     */
    public static String bytesToHex(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        if (byteArray.length == 0) {
            return "";
        }

        StringBuffer md5StrBuff = new StringBuffer(byteArray.length);
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append(0).append(Integer.toHexString(0xFF & byteArray[i]).toUpperCase());
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]).toUpperCase());
            }
        }
        return md5StrBuff.toString();
    }
}
