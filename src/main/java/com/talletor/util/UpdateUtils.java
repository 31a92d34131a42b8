/*
 * Reads this app's version code and name from PackageManager and queues a download of a
 * new-version APK with the system DownloadManager. The version lookups return 0 or an empty string
 * when the package info cannot be found. downloadUpdate shows a toast for a missing path;
 * otherwise it queues the download and returns without waiting.
 */
package com.talletor.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.UpdateVersionBean;

/**
 * 本机版本号与新版本下载。
 */
public abstract class UpdateUtils {

    private static PackageInfo packageInfo() {
        Context context = UbiApplication.getAppContext();
        try {
            // Flags 0 asks for basic package info only, which already includes versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 用系统下载器把新版安装包下到应用的下载目录。 */
    public static void downloadUpdate(Context context, UpdateVersionBean versionInfo) {
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getPath())) {
            AppUtils.showToast(context, "下载地址无效");
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without a DownloadManager service the method returns quietly, with no toast.
        if (dm == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionInfo.getPath()));
        request.setTitle("新版本 " + versionInfo.getVersion());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into the app-specific Downloads folder under fzjy_ plus the version, e.g.
        // version 2.1 gives fzjy_2.1.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "fzjy_" + versionInfo.getVersion() + ".apk");
        // The id returned by enqueue is not kept, so completion shows only through the system
        // notification.
        dm.enqueue(request);
        AppUtils.showToast(context, "开始下载新版本");
    }
}
