package com.talletor.fzjy.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The app's push registration (EMAS push). No push SDK ships with the app, so the device id is
 * made once and kept in prefs "push", and aliases are kept there too.
 */
public class EmasPushHelper {
    public static boolean isPushOn = false;
    private static EmasPushHelper instance;

    public static synchronized EmasPushHelper getInstance() {
        if (instance == null) instance = new EmasPushHelper();
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public void initPush(Context context) {
        getDeviceId(context);
        isPushOn = true;
    }

    /** The id the push service knows this device by. */
    public String getDeviceId(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Stops pushes addressed to the account (on logout). */
    public void removeAlias(Context context, String alias) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", new HashSet<>()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
    }
}
