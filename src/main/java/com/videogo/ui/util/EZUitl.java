package com.videogo.ui.util;

import android.content.Context;
import android.widget.ImageView;

import java.util.Locale;

import app.res.MipmapIds;

public final class EZUitl {
    private EZUitl() { }

    /**
     * Shows the picture of a camera model ("CS-C6T" → ez_ipc_cs_c6t when mode is 1, else
     * ez_bg_cs_c6t); models without one get the generic device picture.
     */
    public static void ipcSwitch(String deviceType, ImageView view, int mode) {
        Context context = view.getContext();
        String name = (mode == 1 ? "ez_ipc_" : "ez_bg_")
                + (deviceType == null ? "" : deviceType.toLowerCase(Locale.US).replace('-', '_'));
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        view.setImageResource(id != 0 ? id : MipmapIds.ez_device);
    }
}
