/*
 * Builds a NotificationChannel from an id, a shown name and an importance level.
 */
package com.heytap.mcssdk.a;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
