/*
 * Renders text into a 500x500 black-and-white QR bitmap with zxing. Separately, it decodes local
 * image files with power-of-two subsampling to save memory. The two methods share no state.
 */
package com.talletor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成（zxing），以及按目标尺寸缩小读入的本地图片。
 */
public abstract class QrCodeUtils {

    private static final int QR_SIZE = 500;

    /** 黑白二维码图；内容为空或无法编码时为 null。 */
    public static Bitmap createQrCode(String content) {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN is counted in modules, so a quiet zone one module wide surrounds the code; zxing
        // scales the modules to fill QR_SIZE.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // BitMatrix is read as (x, y) while the pixel array is row-major, which is why
                    // the index is y * QR_SIZE + x.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 读入本地图片，按 2 的幂缩小到不小于 width x height。 */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved image still covers the target. For example,
        // 4000x3000 for 1000x700 goes from 1 to 2 to 4 and stops because 4000/8 is less than 1000,
        // giving about 1000x750. A non-positive width or height keeps the sample at 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
