/*
 * Two static builders wrap NotificationCompat.Builder: one for the service's general notifications
 * and one for chat messages. The large icon is set only when one is given.
 */
package org.linphone.compatibility;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/** Builds the service's notifications on the channel UbiMainService creates ("1"). */
public final class Compatibility {
    private static final String CHANNEL = "1";

    private Compatibility() { }

    /**
     * The small icon's level picks a state of a level-list drawable, and priority is passed
     * through unchanged.
     */
    public static Notification createNotification(Context context, String title, String message, int icon, int level,
                                                  Bitmap largeIcon, PendingIntent intent, boolean isOngoing, int priority) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(icon, level)
                .setContentIntent(intent)
                .setOngoing(isOngoing)
                .setPriority(priority);
        if (largeIcon != null) b.setLargeIcon(largeIcon);
        return b.build();
    }

    public static Notification createMessageNotification(Context context, int msgCount, String msgSender, String msg,
                                                         Bitmap contactIcon, PendingIntent intent) {
        // A count of 1 shows only the sender; for 3 messages from sender S the title becomes "3
        // S".
        String title = msgCount == 1 ? msgSender : msgCount + " " + msgSender;
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setNumber(msgCount)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        if (contactIcon != null) b.setLargeIcon(contactIcon);
        return b.build();
    }
}
