package com.heytap.mcssdk.a;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;
import com.heytap.mcssdk.utils.e_2;
import com.heytap.mcssdk.utils.f_2;

/**
 * Creates this SDK's default notification channel, only on API 26 and above.
 */
public class a_2 {
    public static final String a = "Heytap PUSH";
    private static final String b = "System Default Channel";
    private static final int c = 3;

    public void a(final Context context) {
        // Notification channels exist only from API 26, so below that this call does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            f_2.a(new Runnable() {
                @Override
                public void run() {
                    if (e_2.c().a()) {
                        return;
                    }
                    String systemDefaultChannel = context.getString(R.string.system_default_channel);
                    // Falls back to the constant name when the resource string is empty.
                    if (TextUtils.isEmpty(systemDefaultChannel)) {
                        systemDefaultChannel = a_2.b;
                    }
                    boolean isCreate = a(context, a, systemDefaultChannel, 3);
                    e_2.c().a(isCreate);
                }
            });
        }
    }

    @TargetApi(26)
    private boolean a(Context context, String id, String name, int importance) {
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        // c_2.a builds the NotificationChannel. It needs API 26, which the caller's version check
        // guarantees.
        nm.createNotificationChannel(c_2.a(id, name, importance));
        return true;
    }
}
