// Stand-in for the EZVIZ camera cloud SDK (com.videogo.util.EZUtils), not loadable here.
// Alarm pictures are plain URLs here (no decryption): loaded with Glide.
package com.videogo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.videogo.openapi.bean.EZAlarmInfo;

public final class EZUtils {
    public interface LoadListener { void onLoaded(boolean success); }

    private EZUtils() { }

    public static void loadImage(Context context, ImageView view, EZAlarmInfo alarmInfo, LoadListener listener) {
        Glide.with(context).load(alarmInfo.getAlarmPicUrl()).into(view);
        if (listener != null) listener.onLoaded(true);
    }
}
