/*
 * Checks and requests the permission to draw over other apps. That permission is granted on a
 * system settings screen, not in a runtime dialog.
 */
package com.talletor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** 悬浮窗（显示在其他应用上层）权限。 */
public abstract class OverlayUtils {

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** 打开本应用的悬浮窗设置页。 */
    public static void requestPermission(Activity activity) {
        // The package URI opens this app's entry directly. No result comes back here, so callers
        // must check hasPermission again.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
