// Stand-in for the Linphone mediastream Version helper (org.linphone.mediastream), not served by any registry.
package org.linphone.mediastream;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public final class Version {
    private Version() { }

    public static boolean sdkAboveOrEqual(int value) { return Build.VERSION.SDK_INT >= value; }

    public static boolean sdkStrictlyBelow(int value) { return Build.VERSION.SDK_INT < value; }

    public static List<String> getCpuAbis() { return Arrays.asList(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS : new String[]{"unknown"}); }
}
