/*
 * Singleton that loads an avatar saved under the app's external files directory for a given phone
 * number and shows it in an ImageView. The view is left untouched when the file is missing or
 * cannot be decoded.
 */
package com.talletor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * 显示本地保存的头像：下载的头像按手机号存为 fzjy/pic/<手机号>.jpg。没有文件时图片不变。
 */
public class MediaImageHelper {

    private static final MediaImageHelper INSTANCE = new MediaImageHelper();

    private MediaImageHelper() {
    }

    public static MediaImageHelper getInstance() {
        return INSTANCE;
    }

    public void showImage(Context context, String phone, ImageView imageView) {
        if (phone == null || imageView == null) return;
        File file = new File(context.getExternalFilesDir(null), "fzjy" + File.separator + "pic" + File.separator + phone + ".jpg");
        if (!file.exists()) return;
        // Decodes the full-size file on the calling thread with no subsampling.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
