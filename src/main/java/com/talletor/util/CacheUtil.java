/*
 * Forwards a key lookup straight to PrefsUtil.getSerializable and returns its result unchanged.
 */
package com.talletor.util;

import android.content.Context;

/** 读取序列化保存的对象，同 PrefsUtil.getSerializable。 */
public abstract class CacheUtil {

    public static Object getSerializable(Context context, String key) {
        return PrefsUtil.getSerializable(context, key);
    }
}
