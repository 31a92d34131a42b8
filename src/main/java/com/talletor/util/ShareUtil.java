/*
 * Shares a Bitmap from an Activity. saveBitmapToUri writes it as a PNG into a folder under the app
 * cache and turns that file into a content Uri through FileProvider. shareBitmap then wraps the
 * Uri in an ACTION_SEND chooser. Each check returns early, so the chooser opens only once the file
 * has been written.
 */
package com.talletor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件分享工具类。
 */
public abstract class ShareUtil {

    /**
     * 分享二维码图片。
     *
     * @param activity Activity。
     * @param bitmap   要分享的二维码图片。
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        // A null or finishing activity returns without showing a toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A recycled bitmap has lost its pixels and could not be compressed.
        if (bitmap == null || bitmap.isRecycled()) {
            AppUtils.showToast(activity, "");
            return;
        }

        Uri uri = saveBitmapToUri(activity, bitmap);
        if (uri == null) {
            AppUtils.showToast(activity, "");
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "\u4e8c\u7ef4\u7801\u901a\u884c\u8bc1");
            // 确保外部应用有权限读取该 content Uri。
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // createChooser asks the user to pick the target app on each share.
            activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab\u4e8c\u7ef4\u7801\u901a\u884c\u8bc1"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(activity, "\u672a\u627e\u5230\u53ef\u5206\u4eab\u7684\u5e94\u7528");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(activity, "");
        }
    }

    /**
     * 保存 bitmap 到 FileProvider 管理的 cache 目录，并返回 content Uri。
     */
    private static Uri saveBitmapToUri(Activity activity, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            File dir = new File(activity.getCacheDir(), "shared_passcard");
            // mkdirs can fail even when the folder is missing, so both results are checked before
            // the file is written.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }

            // The file name is fixed, so each share overwrites the previous image.
            File file = new File(dir, "passcard_qrcode.png");
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect here.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (!compressed) {
                return null;
            }
            fos.flush();
            // The authority must match a FileProvider declared for this app that covers this cache
            // path; if it does not, getUriForFile throws IllegalArgumentException, and the catch
            // below turns that into null.
            return FileProvider.getUriForFile(activity, "com.talletor.fzjy.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also closes the stream on the early return after a failed
            // compress.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
