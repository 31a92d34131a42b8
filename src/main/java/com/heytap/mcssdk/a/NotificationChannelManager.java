/*
 * Creates the push default notification channel on a background thread, on Android 8.0 (API 26)
 * and later. createDefaultChannel first checks a stored flag and returns if it is set. Otherwise
 * it takes the channel's name from a string resource, creates the channel through the private
 * helper, and stores whether that worked. A failed try therefore leaves the flag false and is
 * repeated on the next call.
 */
package com.heytap.mcssdk.a;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;
import com.heytap.mcssdk.utils.SharedPreferenceManager;
import com.heytap.mcssdk.utils.ThreadUtil;

public class NotificationChannelManager {
    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "Heytap PUSH";
    private static final String DEFAULT_NOTIFICATION_CHANNEL_NAME = "System Default Channel";
    /**
     * Equal to NotificationManager.IMPORTANCE_DEFAULT on the platform.
     */
    private static final int DEFAULT_NOTIFICATION_IMPORTANCE = 3;

    public void createDefaultChannel(final Context context) {
        // Below API 26 there are no channels, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ThreadUtil.executeOnBackground(new Runnable() {
                @Override
                public void run() {
                    if (SharedPreferenceManager.getInstance().hasDefaultChannelCreated()) {
                        return;
                    }
                    String systemDefaultChannel = context.getString(R.string.system_default_channel);
                    // An empty resource falls back to the fixed English name.
                    if (TextUtils.isEmpty(systemDefaultChannel)) {
                        systemDefaultChannel = NotificationChannelManager.DEFAULT_NOTIFICATION_CHANNEL_NAME;
                    }
                    boolean isCreate = createNotificationChannel(context, DEFAULT_NOTIFICATION_CHANNEL_ID, systemDefaultChannel, DEFAULT_NOTIFICATION_IMPORTANCE);
                    SharedPreferenceManager.getInstance().setHasDefaultChannelCreated(isCreate);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private boolean createNotificationChannel(Context context, String id, String name, int importance) {
        // Either missing piece returns false, which leaves the stored flag unset.
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        // NotificationChannelFactory.create builds the NotificationChannel. It needs API 26, which the
        // caller's version check guarantees.
        nm.createNotificationChannel(NotificationChannelFactory.create(id, name, importance));
        return true;
    }
}
