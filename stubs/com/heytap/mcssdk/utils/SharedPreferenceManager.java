// Stand-in for the HeyTap (OPPO) push SDK's settings holder (com.heytap.mcssdk.utils), not served by any registry.
package com.heytap.mcssdk.utils;

public class SharedPreferenceManager {
    private static final SharedPreferenceManager INSTANCE = new SharedPreferenceManager();
    private boolean channelCreated;

    public static SharedPreferenceManager getInstance() { return INSTANCE; }

    /** Whether the default notification channel was created already. */
    public boolean hasDefaultChannelCreated() { return channelCreated; }

    public void setHasDefaultChannelCreated(boolean created) { channelCreated = created; }
}
