package com.videogo.ui.playback;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.Locale;

public final class RemoteListUtil {
    private RemoteListUtil() { }

    /** The recording's length as "mm:ss" (or "h:mm:ss"). */
    public static String convToUIDuration(CloudPartInfoFile file) {
        long s = Math.max(0, (file.getEndMillis() - file.getStartMillis()) / 1000);
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The cover picture of a cloud recording; encrypted pictures are opened by EZUtils. */
    public static String getCloudListItemPicUrl(String picUrl, String keyCheckSum, String verifyCode) {
        return picUrl;
    }
}
