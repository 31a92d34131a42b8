/*
 * Opens the system app-details settings screen for this package so the user can turn on
 * permissions by hand after denying them.
 */
package com.talletor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** 打开本应用的系统设置页，让用户手动开启权限。 */
public abstract class PermissionUtils {

    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
