// Stand-in for the EZVIZ camera cloud SDK (com.videogo.util.LocalInfo), not loadable here.
package com.videogo.util;

import android.content.res.Resources;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();

    public static LocalInfo getInstance() { return INSTANCE; }

    public int getScreenWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }
}
