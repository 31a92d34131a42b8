package com.heytap.mcssdk.a;

import android.app.NotificationChannel;

public abstract class c_2 {

    /**
     * Wraps the NotificationChannel constructor, so it needs API 26 or above.
     */
    public static NotificationChannel a(String id, CharSequence name, int importance) {
        NotificationChannel channel;
        channel = new NotificationChannel(id, name, importance);
        return channel;
    }
}
