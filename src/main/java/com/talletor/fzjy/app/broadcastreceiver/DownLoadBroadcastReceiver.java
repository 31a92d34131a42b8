/*
 * Handles download-finished broadcasts. When the finished download's id equals the id saved under
 * apk_key, it opens the downloaded package file with the system installer through a FileProvider
 * URI.
 */
package com.talletor.fzjy.app.broadcastreceiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.util.PrefsUtil;

import java.io.File;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses -1 when the broadcast carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Long apkId = (Long) PrefsUtil.getSerializable(context, "apk_key");
        if (id == apkId) {
            File apkFile = new File(AppConstants.downloadDir + "泛在家园.apk");
            // Offers the file for install only when it exists as a regular file; otherwise the
            // broadcast is ignored.
            if (apkFile.isFile()) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because the receiver's context is not an activity.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri apkUri = FileProvider.getUriForFile(context, "com.talletor.fzjy.fileprovider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            }
        }
    }
}
