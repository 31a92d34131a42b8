// Stand-in for the HeyTap (OPPO) push SDK's settings holder (com.heytap.mcssdk.utils), not served by any registry.
package com.heytap.mcssdk.utils;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private boolean channelCreated;

    public static e_2 c() { return INSTANCE; }

    /** Whether the default notification channel was created already. */
    public boolean a() { return channelCreated; }

    public void a(boolean created) { channelCreated = created; }
}
